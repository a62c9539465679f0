/*
 * A single shared throwable, created once, with no message or cause.
 */
package com.torritro.folderfan.common;

public final class NoLocationException extends Throwable {

  public static final NoLocationException INSTANCE = new NoLocationException();

  private NoLocationException() {
  }
}
