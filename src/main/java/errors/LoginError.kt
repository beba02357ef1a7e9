package errors

/** Log-in errors, each with the server's message for it. */
enum class LoginError(val message: String) {
    UserNotFound("User not found"),
    WrongPassword("Wrong password"),
    EmailTaken("Email already registered"),
    ServerError("Server unavailable"),
    None("")
}
