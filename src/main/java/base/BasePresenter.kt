package base

import com.google.gson.Gson
import core.ApiResult
import retrofit2.HttpException

/**
 * Base of the repositories. execute runs one API call and wraps its reply: the body as
 * ApiResultError, an HTTP error as Failure with its code and error message, anything else as
 * NetworkError.
 */
open class BasePresenter {
    companion object {
        suspend fun <T> execute(call: suspend () -> T): ApiResult<T> = try {
            ApiResult.ApiResultError(call())
        } catch (e: HttpException) {
            val body = try {
                Gson().fromJson(e.response()?.errorBody()?.string(), ApiResult.ErrorBody::class.java)
            } catch (ignored: Exception) {
                null
            }
            ApiResult.Failure(e.code(), body)
        } catch (e: Exception) {
            ApiResult.NetworkError(e)
        }
    }
}
