package ai.movi.internal;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\0\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lai/movi/internal/ErrorCollector;", "", "()V", "Companion", "MoviPlayerSDK_release"}, k = 1)
public final class ErrorCollector {
    public static final Companion Companion = new Companion();

    // Gives the companion access to the private native method.
    public static final void addNativeError(int severity, int destination, int source, int errorType, String sourceFunction, String description) {
        addError(severity, destination, source, errorType, sourceFunction, description);
    }

    @JvmStatic
    public static final void reportError(@NotNull ai.movi.MoviError.Severity severity, @NotNull ai.movi.MoviError.Destination destination, @NotNull ai.movi.MoviError.Source source, @NotNull ai.movi.MoviError.ErrorType errorType, @NotNull String sourceFunction, @NotNull String description) {
        Companion.report(severity, destination, source, errorType, sourceFunction, description);
    }

    @JvmStatic
    private static final native void addError(int severity, int destination, int source, int errorType, String sourceFunction, String description);

    public static final class Companion {
        private Companion() {
        }

        @JvmStatic
        private final void reportNative(int severity, int destination, int source, int errorType, String sourceFunction, String description) {
            ErrorCollector.addNativeError(severity, destination, source, errorType, sourceFunction, description);
        }


        @JvmStatic
        public final void report(@NotNull ai.movi.MoviError.Severity severity, @NotNull ai.movi.MoviError.Destination destination, @NotNull ai.movi.MoviError.Source source, @NotNull ai.movi.MoviError.ErrorType errorType, @NotNull String sourceFunction, @NotNull String description) {
            reportNative(severity.getValue(), destination.getValue(), source.getValue(), errorType.getValue(), sourceFunction, description);
        }
    }
}
