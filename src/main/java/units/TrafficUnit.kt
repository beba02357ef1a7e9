package units

/** Unit of a traffic limit or of the price: per gigabyte or per megabyte. */
enum class TrafficUnit { GBytes, MBytes }
