package taskapi;

public interface ResultListener {
    public void onResult(Object result);
}
