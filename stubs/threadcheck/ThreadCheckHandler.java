// Stands in for the Facebook SDK's thread-check handler under a renamed name; only its static flag is read.
package threadcheck;

public final class ThreadCheckHandler {
    public static int flag = 0;
}
