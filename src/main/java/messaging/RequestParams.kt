package messaging

/** The arguments of one method call, by name. */
typealias RequestParams = Map<String, Any?>
