package common;

/** A background run over a service's queued work, with the handler it reports back through. */
public final class WorkProcessor {
    public final Object service;
    public final Object handler;

    public WorkProcessor(Object service, Object handler) {
        this.service = service;
        this.handler = handler;
    }
}
