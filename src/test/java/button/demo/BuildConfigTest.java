/*
 * Tests BuildConfig's build constants and its hot-swap hooks: a patch placed in the static $change
 * field intercepts construction, the two-argument constructor picks a constructor by signature,
 * and access$super runs Object methods named by signature strings. installPatch records each
 * dispatch's signature and first argument in seen. removePatch clears $change after every test, so
 * the static patch never leaks into later tests.
 */
package button.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.build.gradle.internal.incremental.InstantReloadException;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class BuildConfigTest {

  private static final String OBJECT = "java/lang/Object.()V";
  private static final String ARGS = "init$args.([Ljava/lang/Object;)Ljava/lang/Object;";
  private static final String BODY = "init$body.(Lbutton/demo/BuildConfig;)V";

  // Signature and first argument of each dispatch the patch saw.
  private final List<Object> seen = new ArrayList<>();

  // Installs a patch that records its dispatches and has init$args pick the given constructor.
  private void installPatch(String constructor) {
    BuildConfig.$change = (signature, args) -> {
      seen.add(signature);
      seen.add(args[0]);
      // Only init$args returns a value, a one-element array naming the constructor to run;
      // init$body gets null.
      return signature.equals(ARGS) ? new Object[] {constructor} : null;
    };
  }

  @After
  public void removePatch() {
    BuildConfig.$change = null;
  }

  @Test
  public void buildConstants() {
    assertTrue(BuildConfig.DEBUG);
    assertEquals("button.demo", BuildConfig.APPLICATION_ID);
    assertEquals("debug", BuildConfig.BUILD_TYPE);
    assertEquals("", BuildConfig.FLAVOR);
    assertEquals(1, BuildConfig.VERSION_CODE);
    assertEquals("1.0", BuildConfig.VERSION_NAME);
  }

  @Test
  public void constructionGoesThroughPatchOnlyWhileInstalled() {
    installPatch(OBJECT);
    BuildConfig config = new BuildConfig();
    // Construction dispatches init$args, then init$body with the new instance as its first
    // argument; seen.get(1) stands in for the init$args argument, whose value the test does not
    // fix.
    assertEquals(List.of(ARGS, seen.get(1), BODY, config), seen);
    removePatch();
    new BuildConfig();
    // Still four entries: with $change null, construction makes no dispatch.
    assertEquals(4, seen.size());
  }

  @Test
  public void bySignatureConstructor() {
    installPatch(OBJECT);
    new BuildConfig(new Object[] {OBJECT}, null);
    // Naming Object's constructor runs it directly, so the patch sees nothing.
    assertTrue(seen.isEmpty());
    // Its own constructor goes through the patch again.
    BuildConfig config = new BuildConfig(new Object[] {"button/demo/BuildConfig.()V"}, null);
    assertEquals(List.of(ARGS, seen.get(1), BODY, config), seen);
  }

  @Test
  public void unknownSignaturesThrowNamingThem() {
    BuildConfig config = new BuildConfig();
    InstantReloadException thrown = assertThrows(InstantReloadException.class,
        () -> BuildConfig.access$super(config, "size.()I"));
    // The message carries both the signature and its String.hashCode, the value a string switch
    // branches on.
    assertEquals("String switch could not find 'size.()I' with hashcode "
        + "size.()I".hashCode() + " in button/demo/BuildConfig", thrown.getMessage());
    // An unknown constructor signature throws the same exception type.
    assertThrows(InstantReloadException.class, () -> new BuildConfig(new Object[] {"x"}, null));
  }

  @Test
  public void superCallsRunObjectMethods() {
    BuildConfig config = new BuildConfig();
    assertEquals(config.toString(), BuildConfig.access$super(config, "toString.()Ljava/lang/String;"));
    assertEquals(config.hashCode(), BuildConfig.access$super(config, "hashCode.()I"));
    assertEquals(true, BuildConfig.access$super(config, "equals.(Ljava/lang/Object;)Z", config));
    // Object's equals is identity, so a different object gives false.
    assertEquals(false, BuildConfig.access$super(config, "equals.(Ljava/lang/Object;)Z", "x"));
  }

  @Test
  public void superCallErrorsPassThrough() {
    BuildConfig config = new BuildConfig();
    // BuildConfig is not Cloneable.
    assertThrows(CloneNotSupportedException.class,
        () -> BuildConfig.access$super(config, "clone.()Ljava/lang/Object;"));
    // wait gets its timeout and nanos in order, and refuses nanos out of range.
    assertThrows(IllegalArgumentException.class,
        () -> BuildConfig.access$super(config, "wait.(JI)V", 1L, 1000000));
  }
}
