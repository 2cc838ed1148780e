// Stand-in for androidx.work's WorkerParameters (the served WorkManager clashes with the support
// library): the id of one run, given to a Worker's constructor.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {

    private final UUID id;

    public WorkerParameters(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }
}
