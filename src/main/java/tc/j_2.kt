package tc

/** R8's short name for Hilt's fragment context wrapper. */
typealias j_2 = managers.FragmentContextWrapper
