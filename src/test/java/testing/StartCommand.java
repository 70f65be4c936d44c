package testing;

/**
 * JUnit category of the README's start command (LauncherActivityTest): surefire runs it in a JVM of
 * its own, as it draws its screens under Robolectric's native graphics.
 */
public interface StartCommand {
}
