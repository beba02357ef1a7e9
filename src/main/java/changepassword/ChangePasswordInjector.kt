package changepassword

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** Hilt's generated injector for the change-password screen, of which R8 left only the cast. */
@EntryPoint
@InstallIn(FragmentComponent::class)
interface ChangePasswordInjector
