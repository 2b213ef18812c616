/*
 * Stand-in for the host platform's business exception, thrown by the stand-in services when they
 * refuse a call.
 */
package kd.bos.exception;

public class KDBizException extends RuntimeException {

    public KDBizException(String message) {
        super(message);
    }
}
