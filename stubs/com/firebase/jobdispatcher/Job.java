// Stand-in for FirebaseJobDispatcher's Job (a job scheduling service, not served): a job as
// described by its Builder; it is also the JobParameters its service gets.
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

    private final Builder builder;

    private Job(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String getService() {
        return builder.service.getName();
    }

    @Override
    public String getTag() {
        return builder.tag;
    }

    public boolean isRecurring() {
        return builder.recurring;
    }

    public int getLifetime() {
        return builder.lifetime;
    }

    public boolean shouldReplaceCurrent() {
        return builder.replaceCurrent;
    }

    public RetryStrategy getRetryStrategy() {
        return builder.retryStrategy;
    }

    public JobTrigger getTrigger() {
        return builder.trigger;
    }

    public int[] getConstraints() {
        return builder.constraints;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean recurring;
        private int lifetime;
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy;
        private JobTrigger trigger;
        private int[] constraints;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
