package core

/**
 * Result of one API call. ApiResultError carries the successful reply in data.
 */
sealed class ApiResult<out T> {
    class ApiResultError<out T>(val data: T) : ApiResult<T>()
    class Failure(val code: Int, val errorBody: ErrorBody?) : ApiResult<Nothing>()
    class NetworkError(val error: Exception) : ApiResult<Nothing>()

    class ErrorBody(val message: String?)
}
