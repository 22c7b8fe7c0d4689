/*
 * A factory that pairs the provided config with the shared module's scheduler each time create
 * runs.
 */
package com.dalronix.vpn;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ProvidedValueFactory implements
    ValueFactory
{
  public final ValueProvider<Config> configProvider;

  public ProvidedValueFactory(
    ValueProvider<Config> configProvider, ValueProvider<Executor> executorProvider)
  {
    this.configProvider = configProvider;
  }

  @Override
  public final Object create() {
    Config config = configProvider.get();
    // Fails with a NullPointerException if the module's static scheduler has not been set yet.
    Scheduler scheduler =
        Objects.requireNonNull(
            SchedulerModule.scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return new ProvidedPair<>(config, scheduler);
  }
}
