package injector

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Hilt's generated injector for CopyFragment, of which R8 left only the cast. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface CopyFragmentInjector
