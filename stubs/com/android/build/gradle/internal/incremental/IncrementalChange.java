// Stand-in for the hot-swap runtime's type: a patch that a host installs in a class's $change.
package com.android.build.gradle.internal.incremental;

public interface IncrementalChange {

  // Runs the patched method named by its signature with the given arguments.
  Object _access$dispatch(String signature, Object... args);
}
