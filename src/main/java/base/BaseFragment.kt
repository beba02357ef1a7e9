package base

import androidx.fragment.app.Fragment

/** Base of the FAQ screen: a plain fragment. */
open class BaseFragment : Fragment()
