// Stand-in for FirebaseJobDispatcher's Job (not served), as its Builder describes it.
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

    private Class<? extends JobService> service;
    private String tag;
    private boolean recurring;
    private int lifetime;
    private boolean replaceCurrent;

    private Job() {
    }

    @Override
    public String getService() {
        return service.getName();
    }

    @Override
    public String getTag() {
        return tag;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public int getLifetime() {
        return lifetime;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public static final class Builder {
        private final Job job = new Job();

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            job.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            job.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            job.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            job.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            job.replaceCurrent = replaceCurrent;
            return this;
        }

        /**
         * The arguments are ignored here, unlike the library, whose Job keeps its retry strategy,
         * trigger and constraints.
         */
        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        /**
         * This stub checks nothing and returns one shared Job, while the library validates the
         * service and tag and throws if they are invalid.
         */
        public Job build() {
            return job;
        }
    }
}
