/*
 * Maps a finished ApiRequest to a next value and may throw.
 */
package taskapi;

public interface Continuation {
    Object then(ApiRequest task) throws Exception;
}
