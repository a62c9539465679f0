/*
 * Holds a status code and an optional Error; instances come only from the nested Builder, because
 * the constructor is private.
 */
package ai.cyrifen.sdk.core;

final class ApiResponse {

  private Error error;
  private int statusCode;

  Error getError() {
    return error;
  }

  int getStatusCode() {
    return statusCode;
  }

  /**
   * Success is any status from 200 to 299 inclusive; a builder never given a status yields 0,
   * which counts as failure.
   */
  boolean isSuccess() {
    return statusCode >= 200 && statusCode < 300;
  }

  static class Builder {

    private Error error;
    private int statusCode;

    Builder setStatusCode(int statusCode) {
      this.statusCode = statusCode;
      return this;
    }

    Builder setError(Error error) {
      this.error = error;
      return this;
    }

    ApiResponse build() {
      return new ApiResponse(statusCode, error);
    }
  }

  private ApiResponse(int statusCode, Error error) {
    this.statusCode = statusCode;
    this.error = error;
  }
}
