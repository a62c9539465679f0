/*
 * A generic one-way conversion from one type into another.
 */
package com.torritro.folderfan.common;

public interface Mapper<From, To> {
  To map(From from);
}
