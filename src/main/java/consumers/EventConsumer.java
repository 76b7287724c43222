package consumers;

public interface EventConsumer {
    public void accept(Object event);
}
