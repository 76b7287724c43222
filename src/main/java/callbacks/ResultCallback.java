package callbacks;

public interface ResultCallback {
    public void onSuccess(Object result);

    public void onFailure(Throwable throwable);
}
