package app.fetch

import app.fetch.core.Callback
import app.fetch.core.FetchFileOps
import app.fetch.database.DatabaseSource
import app.fetch.group.NamespaceGroup
import app.fetch.helper.getTempDir
import app.fetch.provider.DownloadCache
import app.fetch.provider.ListenerManager
import app.fetch.registry.FetchRegistry
import app.fetch.registry.ListenerSet
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.database.DownloadDatabase
import com.tonyodev.fetch2.database.FetchDatabaseManagerImpl
import com.tonyodev.fetch2.fetch.FetchImpl
import com.tonyodev.fetch2.fetch.ListenerCoordinator
import com.tonyodev.fetch2core.HandlerWrapper

interface FetchProvider {
        /**
         * Returning FetchProvider lets calls be chained.
         */
        fun build():FetchProvider
        fun withGlobalConfig(config: FetchConfiguration): FetchProvider
        fun enqueue(request: Request,onQueued: Callback<Request>?,onError: Callback<com.tonyodev.fetch2.Error>?): FetchProvider
    companion object {

        fun create(config: FetchConfig): FetchProvider {
            // Lookup and insert happen under one lock, so concurrent calls for the same namespace
            // build at most one set of shared components.
            val container = synchronized(FetchRegistry.lock) {
                val registry = FetchRegistry.registry
                val entry = registry[config.namespace]
                val container: FetchRegistry.RegistryInstance
                if (entry != null) {
                    // A reused namespace keeps the first caller's wrapper, database and listeners.
                    // Only config comes from this call, so its looper and databaseManager are
                    // ignored here.
                    container = FetchRegistry.RegistryInstance(
                        config = config,
                        wrapper = entry.wrapper,
                        databaseSource = entry.databaseSource,
                        databaseCache = entry.databaseCache,
                        listenerManager = entry.listenerManager,
                        handler = entry.handler,
                        namespaceGroup = entry.namespaceGroup,
                        coordinator = entry.coordinator
                    )
                } else {
                    val wrapper = HandlerWrapper(config.namespace, config.looper)
                    val dbListener = ListenerSet(config.namespace)
                    // A supplied databaseManager takes precedence. Otherwise one is built that
                    // reports to this namespace's listener set.
                    val databaseManager = config.databaseManager ?: FetchDatabaseManagerImpl(
                        config.context,
                        config.namespace,
                        config.databaseName,
                        DownloadDatabase.a.a(),
                        dbListener,
                        config.logger,
                        FetchFileOps(config.context, getTempDir(config.context))
                    )

                    val dbSource = DatabaseSource(databaseManager)
                    val dbCache = DownloadCache(dbSource)
                    val namespaceGroup = NamespaceGroup(config.namespace)

                    val listenerDispatcher = ListenerManager(
                        config.namespace,
                        dbCache
                    )

                    // This handler comes from the registry rather than being made per namespace,
                    // so every namespace shares it.
                    val handler = FetchRegistry.handler

                    val coordinator = ListenerCoordinator(
                        config.namespace,
                        listenerDispatcher,
                        dbCache,
                        handler
                    )

                    container = FetchRegistry.RegistryInstance(
                        config = config,
                        wrapper = wrapper,
                        databaseSource = dbSource,
                        databaseCache = dbCache,
                        listenerManager = listenerDispatcher,
                        handler = handler,
                        namespaceGroup = namespaceGroup,
                        coordinator = coordinator
                    )

                    // 注册新创建的容器
                    registry[config.namespace] = FetchRegistry.Entry(
                        wrapper = wrapper,
                        databaseSource = dbSource,
                        databaseCache = dbCache,
                        listenerManager = listenerDispatcher,
                        handler = handler,
                        namespaceGroup = namespaceGroup,
                        coordinator = coordinator,
                        cache = container.databaseCache
                    )
                }

                // 增加实例计数
                synchronized(container.wrapper.a) {
                    // Counted under the wrapper's own lock, and skipped while b is set.
                    if (!container.wrapper.b) {
                        container.wrapper.c++
                    }
                }
                // The container is returned out of the lock. Each call then gets a new FetchImpl
                // built over the shared components.
                container
            }

            // 创建Fetch实例
            return FetchImpl(
                config.namespace,
                container.config,
                container.wrapper,
                container.listenerManager,
                container.databaseSource,
                config.databaseName,
                container.namespaceGroup,
                container.handler
            )
        }
    }
}
