// Stand-in for the hot-swap runtime's type: thrown when a dispatch finds no method for a signature.
package com.android.build.gradle.internal.incremental;

public class InstantReloadException extends Exception {

  public InstantReloadException(String message) {
    super(message);
  }
}
