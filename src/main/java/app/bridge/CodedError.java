/*
 * Bundles an integer error code, a required message and an optional cause into one value that is
 * compared field by field. Equality and hashing read all three public, mutable fields, so changing
 * one after the object is used as a map key or set entry makes it unfindable there.
 */
package app.bridge;

import java.util.Objects;

public final class CodedError {
    
    public int code;
    
    @org.jetbrains.annotations.NotNull
    public String message;
    
    @org.jetbrains.annotations.Nullable
    public java.lang.Throwable throwable;
    
    public CodedError(int code, @org.jetbrains.annotations.NotNull
    String msg, @org.jetbrains.annotations.Nullable
    java.lang.Throwable throwable) {
        super();
        this.code = code;
        this.message = msg;
        this.throwable = throwable;
    }
    
    @java.lang.Override
    public boolean equals(@org.jetbrains.annotations.Nullable
    java.lang.Object other) {
        if (this != other) {
            if (other instanceof CodedError) {
                CodedError error = (CodedError) other;
                // The cause matches only if its own equals agrees, which plain Throwable leaves as
                // identity.
                if (code == error.code && Objects.equals(message, error.message)
                        && Objects.equals(throwable, error.throwable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // Example: code 2 with null message and cause gives (2*31 + 0)*31 + 0 = 1922.
        int result = code * 31;
        String msg = message;
        result = (result + (msg != null ? msg.hashCode() : 0)) * 31;
        Throwable e = throwable;
        return result + (e != null ? e.hashCode() : 0);
    }
    
    @java.lang.Override
    @org.jetbrains.annotations.NotNull
    public java.lang.String toString() {
        StringBuilder builder = new StringBuilder().append("code:").append(code).append(",msg:").append(message)
                .append(",throwable:");
        Throwable e = throwable;
        Object stackTrace;
        // With no cause, the text ends right after the throwable label.
        if (e == null || (stackTrace = e.getStackTrace()) == null) {
            stackTrace = "";
        }
        return builder.append(stackTrace).toString();
    }
}
