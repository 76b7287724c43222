package resolution;

public interface ResultDelivery {
    public void deliver(Object result);
}
