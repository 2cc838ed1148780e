// Stand-in for androidx.work's WorkerParameters (the served one clashes with the support library).
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    private final UUID id;

    public WorkerParameters(UUID id) {
        this.id = id;
    }
}
