package co.tallato.domain.error;

import co.tallato.domain.model.common.BMError;
import co.tallato.domain.model.common.BMResponse;

import com.google.gson.Gson;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * A failure reported by the server: its status code (a BMError code or the HTTP code) and the
 * message the server meant for the user.
 */
public class TallatoException extends RuntimeException {

  private final int statusCode;
  private final String userFacingMessage;

  public TallatoException(int statusCode, String userFacingMessage) {
    super(userFacingMessage);
    this.statusCode = statusCode;
    this.userFacingMessage = userFacingMessage;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getUserFacingMessage() {
    return userFacingMessage;
  }

  /**
   * Wraps one error of a server reply. An error without a code counts as 102, the code
   * BMError.fromThrowable gives to an unknown failure.
   */
  public static TallatoException fromError(BMError error) {
    Integer code = error.getCode();
    return new TallatoException(code != null ? code : 102, error.getMessage());
  }

  /**
   * Uses the first error of the reply body when the body is an error envelope
   * ({"errors":[{"code":..,"message":..}]}); otherwise the HTTP code and status message.
   */
  public static TallatoException fromHttpException(HttpException exception) {
    try {
      ResponseBody body = exception.response() != null ? exception.response().errorBody() : null;
      if (body != null) {
        BMResponse envelope = new Gson().fromJson(body.string(), BMResponse.class);
        List<BMError> errors = envelope != null ? envelope.getErrors() : null;
        if (errors != null && !errors.isEmpty() && errors.get(0) != null) {
          return fromError(errors.get(0));
        }
      }
    } catch (Exception ignored) {
      // Not an error envelope: fall back to the HTTP status.
    }
    return new TallatoException(exception.code(), exception.message());
  }

  /** A refusal answered with an HTTP error status carries the server's error like an envelope error. */
  public static Throwable fromThrowable(Throwable error) {
    return error instanceof HttpException ? fromHttpException((HttpException) error) : error;
  }

  /** The user-facing message of a server error; null for any other failure. */
  public static String messageOf(Throwable error) {
    return error instanceof TallatoException ? ((TallatoException) error).getUserFacingMessage() : null;
  }
}
