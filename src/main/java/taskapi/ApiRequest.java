/*
 * Abstract request whose subclasses supply the result through getResult.
 */
package taskapi;

public abstract class ApiRequest {
    public abstract Object getResult();
}
