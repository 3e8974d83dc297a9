package co.tallato.domain.model.common;

import static org.junit.Assert.assertEquals;

import co.tallato.domain.error.TallatoException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The error codes the screens switch on: BMError.fromThrowable's mapping of failures, and
 * BmErrorHandler reading the server's own error out of a failed HTTP reply.
 */
@RunWith(RobolectricTestRunner.class)
public class BMErrorTest {

  private static HttpException httpError(int code, String body) {
    return new HttpException(Response.error(code,
        ResponseBody.create(MediaType.get("application/json"), body)));
  }

  @Test
  public void fromThrowableGivesEachKindOfFailureItsCode() {
    assertEquals(Integer.valueOf(404), BMError.fromThrowable(httpError(404, "{}")).getCode());
    assertEquals(Integer.valueOf(50020),
        BMError.fromThrowable(new TallatoException(50020, "Session expired")).getCode());
    // No network at all: the "connection" code 107.
    assertEquals(Integer.valueOf(107), BMError.fromThrowable(new UnknownHostException("host")).getCode());
    assertEquals(Integer.valueOf(107), BMError.fromThrowable(new ConnectException("refused")).getCode());
    assertEquals(Integer.valueOf(107),
        BMError.fromThrowable(new StreamResetException(ErrorCode.CANCEL)).getCode());
    // Anything else is the generic 102.
    assertEquals(Integer.valueOf(102), BMError.fromThrowable(new IllegalStateException()).getCode());
  }

  @Test
  public void bmErrorHandlerReportsTheServersErrorOfAFailedReply() {
    HttpException declined = httpError(422,
        "{\"errors\":[{\"code\":24001,\"message\":\"CVV required\"}]}");

    List<BMError> errors = new BmErrorHandler().getErrors(declined);

    assertEquals(1, errors.size());
    assertEquals(Integer.valueOf(24001), errors.get(0).getCode());
    assertEquals("CVV required", errors.get(0).getMessage());
    // Without the server's envelope the HTTP status is the code.
    assertEquals(Integer.valueOf(503),
        new BmErrorHandler().getErrors(httpError(503, "Service Unavailable")).get(0).getCode());
  }
}
