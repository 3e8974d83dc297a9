package standin.server.transit;

/**
 * Stand-in for the transit backend (see TransitServer): an error answered in the BMResponse envelope,
 * {"errors":[{"code","message","description"}]}, with an HTTP status that says its kind.
 */
final class ApiError extends RuntimeException {
    final int http;
    final int code;
    final String description;

    ApiError(int http, int code, String message, String description) {
        super(message);
        this.http = http;
        this.code = code;
        this.description = description;
    }

    static ApiError bad(String message) {
        return new ApiError(400, 40000, message, null);
    }

    static ApiError missing(String field) {
        return new ApiError(400, 40001, field + " is required", field);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, 40400, what + " not found", what);
    }

    static ApiError conflict(int code, String message) {
        return new ApiError(409, code, message, null);
    }

    static ApiError payment(int code, String message) {
        return new ApiError(402, code, message, null);
    }
}
