package taskapi;

public interface RequestQueue {
    public void onComplete(ApiRequest request);
}
