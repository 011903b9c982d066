import button.demo.BuildConfig;
import com.android.build.gradle.internal.incremental.IncrementalChange;

// Does the host's part: installs a patch in BuildConfig.$change, builds a BuildConfig
// through it and has access$super call superclass methods on it.
public class Example {

  public static void main(String[] argv) {
    IncrementalChange patch = (signature, args) -> {
      System.out.println("patch dispatched: " + signature);
      // init$args returns the constructor to run, by signature; init$body returns nothing.
      return signature.startsWith("init$args.") ? new Object[] {"java/lang/Object.()V"} : null;
    };
    BuildConfig.$change = patch;
    BuildConfig config = new BuildConfig();
    System.out.println("toString: " + BuildConfig.access$super(config, "toString.()Ljava/lang/String;"));
    System.out.println("hashCode: " + BuildConfig.access$super(config, "hashCode.()I"));
    System.out.println("equals itself: "
        + BuildConfig.access$super(config, "equals.(Ljava/lang/Object;)Z", config));
  }
}
