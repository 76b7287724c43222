package taskapi;

public interface Continuation {
    public Object then(ApiRequest task) throws Exception;
}
