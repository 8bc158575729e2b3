package app.dispatch

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.util.Log
import android.util.SparseIntArray
import android.view.WindowInsetsAnimation
import androidx.compose.runtime.z2_2
import app.animation.EndReason
import app.animation.EndState
import app.cache.CacheEntry
import app.cache.CacheFactory
import app.cache.CacheMap
import app.cache.CachedValue
import app.cache.TypeCache
import app.cache.TypeFactory
import app.cache.TypeKey
import app.callback.TypefaceCallback
import app.collection.NodeVector
import app.concurrent.Executor
import app.config.ConfigProvider
import app.config.ConfigSource
import app.factory.Factory
import app.font.FontRequestResult
import app.graphics.Bounds
import app.inject.ContextHolder
import app.inject.ProviderAdapter
import app.inject.Supplier
import app.layout.MeasurePolicy
import app.lazy.Lazy
import app.mapper.DefaultMapper
import app.mapper.Mapper
import app.modifier.ModifierNode
import app.profile.WrapperAdapter
import app.range.Range
import app.runtime.Container
import app.runtime.Defaults
import app.runtime.DependencyProvider
import app.runtime.Dispatcher
import app.saveable.InvocationScope
import app.saveable.Invoker
import app.serial.Backend
import app.solver.Grid
import app.solver.Row
import app.stack.IntStack
import app.util.DefaultCache
import app.util.StringBuilderFactory
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

// The kind selects which of the behaviours below this instance performs.
class TaggedHolder(
    @JvmField
    var payload: Any?,
    @JvmField
    var extra: Any?,
    @JvmField
    val kind: Int,
) : Supplier, Invoker {

    /**
     * Kind 0 keeps the layout node in payload and stores in extra whatever the call returns for
     * the measure policy. getCurrentState later casts extra to z2_2, so that return value must be
     * of that type.
     */
    constructor(layoutNode: LayoutNode?, measurePolicy: MeasurePolicy?): this(layoutNode, androidx.compose.runtime.b_2.l(measurePolicy), 0) {

    }

    /**
     * Kind 6 starts with extra null. getBackendFactory takes a null extra to mean the backend
     * metadata has not been read yet, and fills extra on its first call.
     */
    constructor(context: Context?): this(context, null, 6) {

    }

    /**
     * Kind 5 is read by parseDimension. payload is the dimension text, and extra is only the name
     * written into the fallback log message.
     */
    constructor(value: String?, debugName: String): this(value, debugName, 5) {

    }

    /**
     * Kind 11 leaves payload null, so the nine-value loop in toString is skipped for instances
     * made here.
     */
    constructor(source: Row?, row: Row): this(null, source, 11) {

    }

    /**
     * Kind 8 starts with an empty list that appendPair fills. The class of the given instance
     * supplies the prefix of the toString output.
     */
    constructor(instance: Any?): this(ArrayList<String>(), instance, 8) {

    }
    /**
     * The primary constructor first sets both fields to null, and the when below then replaces
     * them for the chosen kind.
     */
    constructor(kind: Int) : this(null, null, kind) {
    when (kind) {
        9 -> { val mapper = DefaultMapper.DEFAULT; payload = SparseIntArray(); extra = mapper }
        4 -> { payload = NodeVector(arrayOfNulls<Reference<*>>(16)); extra = ReferenceQueue<Any?>() }
        // Kind 21 gets two separate empty int stacks, one in each field.
        21 -> { payload = IntStack(0); extra = IntStack(0) }
        else -> { payload = NodeVector(arrayOfNulls<LayoutNode>(16)) }
    }
}
    /**
     * getOrCreate reads extra as a CacheMap only for kind 16 and as a ConcurrentHashMap for every
     * other kind. So the kind passed here must be 16 or 18, or the cast fails on first use.
     */
    constructor(kind: Int, compute: Function1<KClass<*>, Backend>): this(compute, if (kind == 18) ConcurrentHashMap<Any?, Any?>() else CacheMap(), kind) {

    }

    /**
     * getOrCreateWithTypes reads extra as a CacheMap only for kind 17 and as a ConcurrentHashMap
     * otherwise. So the kind here must be 17 or 19 to match the map built.
     */
    constructor(compute: Function2<KClass<*>, ArrayList<KType>, Backend>, kind: Int): this(compute, if (kind == 19) ConcurrentHashMap<Any?, Any?>() else CacheMap(), kind) {

    }

    constructor(adapter: WrapperAdapter?): this(adapter, DefaultCache.DEFAULT, 20) {

    }

    /**
     * Equal ranges are allowed. For example, lower 2 and upper 1 throws IllegalArgumentException
     * before the object can be used.
     */
    constructor(lower: Range, upper: Range): this(lower, upper, 15) {
        if (!(lower.value <= upper.value)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * The lower bound goes to payload and the upper bound to extra, which is the order the kind 22
     * branch of toString prints them in.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds): this(Bounds.of(bounds.lowerBound), Bounds.of(bounds.upperBound), 22) {

    }

        companion object {
            // Walks the modifier chain for nodes of kind 256 and notifies them, then recurses into the children.
            @JvmStatic
            fun dispatchNodeTree(layoutNode: LayoutNode) {
    // The modifier walk runs only for an idle, placed, active node with no pending measure or
    // layout, and only if some node in the chain carries bit 256. Otherwise the method goes
    // straight to clearing the flag and recursing.
    if (layoutNode.layoutDelegate.layoutState === LayoutState.Idle && !layoutNode.isMeasurePending() && !layoutNode.isLayoutPending() && !layoutNode.isDeactivated && layoutNode.isPlaced()
        && (layoutNode.nodes.head.aggregateChildKindSet and 256) != 0) {
        var node: ModifierNode? = layoutNode.nodes.head
        // The stack is created only when a delegating node has two or more matching delegates.
        // Chains without branching never allocate it.
        var stack: NodeVector<ModifierNode>? = null
        while (node != null) {
            if ((node.kindSet and 256) != 0) {
                var current: ModifierNode? = node
                while (current != null) {
                    if (current is DrawingNode) {
                        current.onPositioned(NodeKindUtils.requireCoordinator(current, 256))
                    }
                    else if ((current.kindSet and 256) != 0 && current is DelegatingNode) {
                        // The first matching delegate becomes current directly. From the second
                        // match on, current is pushed once, then each match is pushed. For
                        // example, matching delegates A, B and C push A, B, then C, and leave
                        // current null.
                        var candidate = current.delegate
                        var count = 0
                        while (candidate != null) {
                            if ((candidate.kindSet and 256) != 0) {
                                count++
                                if (count == 1) current = candidate
                                else {
                                    if (stack == null) stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                    if (current != null) { stack.add(current); current = null }
                                    stack.add(candidate)
                                }
                            }
                            candidate = candidate.child
                        }
                        // With exactly one match, the loop continues on that delegate without
                        // touching the stack.
                        if (count == 1) continue
                    }
                    // Otherwise the next pending node is taken from the stack, and the inner loop
                    // ends once this yields null.
                    current = NodeKindUtils.pop(stack)
                }
            }
            // This stops early once no node further down the chain carries the bit.
            if ((node.aggregateChildKindSet and 256) == 0) break
            node = node.child
        }
    }
    // The flag is cleared even when the walk above was skipped.
    layoutNode.needsOnPositionedDispatch = false
    val children = layoutNode.getChildren()
    val content = children.content
    var i = 0
    val size = children.size
    // The recursion is depth-first over every child, including children whose parent skipped its
    // own walk.
    while (i < size) { dispatchNodeTree(content[i] as LayoutNode); i++ }
}

        }

    override fun invokeWithScope(scope: InvocationScope, value: Any?): Any? {
        // This branch is only valid when payload holds a two-argument function.
        return (payload as Function2<InvocationScope, Any?, Any?>).invoke(scope, value)
    }

    override fun invokeSingle(value: Any?): Any? {
        // This branch is only valid when extra holds a one-argument function.
        return (extra as Function1<Any?, Any?>).invoke(value)
    }

fun appendPair(name: String?, value: Any?) {
    // A null value is written as "null". For example, appendPair("id", 7) adds "id=7".
    val entry = "$name=${value.toString()}"
    (payload as ArrayList<String>).add(entry)
}

fun parseDimension(): DimensionValue {
    val content = payload as String?
    if (content != null) {
        val chars = content.toCharArray()
        val element: DimensionValue = CharArrayDimension(chars)
        element.start = 0L
        // The end index is inclusive. For example, "10dp" has length 4, giving start 0 and end 3.
        element.setEnd(content.length.toLong() - 1)
        return element
    }
    val message = "DimensionDescription: Null value & symbol for ${extra as String?}. Using WrapContent."
    Log.e("CCL", message)
    val chars = "wrap".toCharArray()
    val element: DimensionValue = CharArrayDimension(chars)
    element.start = 0L
    // The fallback uses the same inclusive range as above: "wrap" covers 0 to 3.
    element.setEnd(4 - 1L)
    return element
}

    fun getBackendFactory(name: String?): CctBackendFactory? {
    // The metadata is loaded once and cached in extra. Even an empty map from a failed lookup is
    // stored, so later calls never read the package metadata again.
    if (extra == null) {
        val context = payload as Context
        var bundle: BaseBundle? = null
        try {
            val packageManager = context.packageManager
            if (packageManager == null) {
                Log.w("BackendRegistry", "Context has no PackageManager.")
                bundle = null
            } else {
                val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), 128)
                if (serviceInfo != null) {
                    bundle = serviceInfo.metaData
                } else {
                    Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                }
            }
        } catch (_: PackageManager.NameNotFoundException) {
            Log.w("BackendRegistry", "Application info not found.")
        }
        val map: Map<String, String>
        if (bundle == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
            @Suppress("UNCHECKED_CAST")
            map = Collections.EMPTY_MAP as Map<String, String>
        } else {
            val backends = HashMap<String, String>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                // Only string values under keys starting with "backend:" are used. For example,
                // key "backend:x.Y" with value "a, b" maps both a and b to "x.Y". A name listed
                // under two keys keeps whichever key is visited last.
                if (value is String && key.startsWith("backend:")) {
                    val backendName = key.substring("backend:".length)
                    val parts = value.split(",")
                    for (part in parts) {
                        val trimmed = part.trim()
                        // Empty pieces, such as those left by a trailing comma, are skipped.
                        if (!trimmed.isEmpty()) {
                            backends[trimmed] = backendName
                        }
                    }
                }
            }
            map = backends
        }
        extra = map
    }
    // A name with no mapping returns null without any reflection.
    val className = (extra as Map<String?, String>)[name] ?: return null
    return try {
        // The class must extend CctBackendFactory and have an accessible no-argument constructor.
        // The failures caught below are logged and turned into null.
        Class.forName(className).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()
    } catch (e: ClassNotFoundException) {
        Log.w("BackendRegistry", "Class $className is not found.", e)
        null
    } catch (e: IllegalAccessException) {
        Log.w("BackendRegistry", "Could not instantiate $className.", e)
        null
    } catch (e: InstantiationException) {
        Log.w("BackendRegistry", "Could not instantiate $className.", e)
        null
    } catch (e: NoSuchMethodException) {
        Log.w("BackendRegistry", "Could not instantiate $className", e)
        null
    } catch (e: InvocationTargetException) {
        Log.w("BackendRegistry", "Could not instantiate $className", e)
        null
    }
}

fun getOrCreate(key: KClass<*>): Backend {
    return when (kind) {
        16 -> {
            val entry = (extra as CacheMap).get(key.java) as CacheEntry
            // The entry's reference can be cleared. In that case getOrSet rebuilds the value
            // through CacheFactory.
            val cached = entry.ref.get()
            ((cached ?: entry.getOrSet(CacheFactory(this, key))) as CachedValue).value
        }
        else -> {
            val cache = extra as ConcurrentHashMap<Any?, Any?>
            val javaClass = key.java
            var value = cache.get(javaClass)
            // The computation runs outside any lock, so concurrent callers may each compute a
            // value. putIfAbsent makes all of them return the first value stored.
            if (value == null) {
                value = CachedValue((payload as Function1<KClass<*>, Backend>).invoke(key))
                val previous = cache.putIfAbsent(javaClass, value)
                if (previous != null) value = previous
            }
            (value as CachedValue).value
        }
    }
}

override fun get(): Any? {
    // Any kind other than 7 builds a Container, which requires both fields to be
    // DependencyProviders. payload's value is fetched immediately, while extra is kept lazy.
    if (kind != 7) {
        val factory = Factory(29)
        val mapper = Mapper(28)
        val dispatcher = (payload as DependencyProvider).get()
        val provider = extra as DependencyProvider
        // A provider that is already Lazy is passed on as is. Any other provider is wrapped.
        val lazyProvider: Lazy<*> = if (provider is Lazy<*>) provider else ProviderAdapter(provider)
        val typedDispatcher = dispatcher as Dispatcher
        val defaults = Defaults.DEFAULT
        return Container(factory, mapper, defaults, typedDispatcher, lazyProvider)
    }
    val context = (payload as ContextHolder).instance as Context
    val wrapper = extra as WrapperAdapter
    val source = wrapper.get() as ConfigSource
    return ConfigProvider(context, source)
}

fun getOrCreateWithTypes(key: KClass<*>, types: ArrayList<KType>): Result<Backend> {
    val selectedKind = kind
    when (selectedKind) {
        17 -> {
            val entry = (extra as CacheMap).get(key.java) as CacheEntry
            val cached = entry.ref.get()
            // Each class gets its own TypeCache, keyed below by the list of wrapped type
            // arguments.
            val typeCache = (cached ?: entry.getOrSet(TypeFactory())) as TypeCache
            val keys = ArrayList<TypeKey>(types.size)
            for (type in types) keys.add(TypeKey(type))
            val results = typeCache.entries
            var stored = results[keys]
            if (stored == null) {
                // Failures are stored as Result.failure, so a key that failed once is not
                // recomputed and returns the same failure.
                val result = try {
                    val serializer = (payload as Function2<KClass<*>, ArrayList<KType>, Backend>).invoke(key, types)
                    Result.success(serializer)
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                // If another thread stored a result first, that result wins and the locally
                // computed one is dropped.
                stored = results.putIfAbsent(keys, result)
                if (stored == null) stored = result
            }
            return stored as Result<Backend>
        }
        else -> {
            val cache = extra as ConcurrentHashMap<Any?, Any?>
            val javaClass = key.java
            var value = cache.get(javaClass)
            if (value == null) {
                val newCache = TypeCache()
                // Racing callers agree on one TypeCache per class through putIfAbsent.
                val previous = cache.putIfAbsent(javaClass, newCache)
                value = previous ?: newCache
            }
            val typeCache = value as TypeCache
            val keys = ArrayList<TypeKey>(types.size)
            for (type in types) keys.add(TypeKey(type))
            val results = typeCache.entries
            var stored = results[keys]
            if (stored == null) {
                val result = try {
                    val serializer = (payload as Function2<KClass<*>, ArrayList<KType>, Backend>).invoke(key, types)
                    Result.success(serializer)
                } catch (t: Throwable) {
                    Result.failure(t)
                }
                stored = results.putIfAbsent(keys, result)
                if (stored == null) stored = result
            }
            return stored as Result<Backend>
        }
    }
}

    /**
     * This is valid only for kind 0, whose constructor placed the state wrapper in extra.
     */
    fun getCurrentState(): MeasurePolicy = (extra as z2_2<MeasurePolicy>).getValue()

    fun onFontRetrieved(result: FontRequestResult) {
    val executor = extra as Executor
    val callback = payload as androidx.appcompat.app.x0_2
    val status = result.status
    // Status 0 posts the typeface to the callback, and any other status posts that status instead.
    // Both are run through the executor rather than inline.
    if (status == 0) {
        executor.execute(com.google.common.util.concurrent.t_2(callback, result.typeface, 18))
        return
    }
    executor.execute(TypefaceCallback(callback, status, 3))
}

override fun toString(): String {
    when (kind) {
        8 -> {
            // For example, an instance of Foo with entries "a=1" and "b=2" gives "Foo{a=1, b=2}".
            val sb = StringBuilder(100)
            sb.append(extra!!::class.java.simpleName)
            sb.append('{')
            val entries = payload as ArrayList<String>
            val size = entries.size
            var i = 0
            while (i < size) {
                sb.append(entries[i])
                // The separator is left out after the last entry, so an empty list gives "Foo{}".
                if (i < size - 1) sb.append(", ")
                i++
            }
            sb.append('}')
            return sb.toString()
        }
        11 -> {
            var text = "[ "
            if (payload != null) {
                // Exactly nine values are read from the grid, each followed by a space.
                for (index in 0 until 9) {
                    text = StringBuilderFactory.builderOf(text).append((payload as Grid).values[index]).append(' ').toString()
                }
            }
            text = android.support.v4.media.a_2.u(text, "] ").append(payload as Grid?).toString()
            return text
        }
        13 -> {
            return "AnimationResult(endReason=${extra as EndReason}, endState=${payload as EndState})"
        }
        22 -> {
            return "Bounds{lower=${payload as Bounds} upper=${extra as Bounds}}"
        }
        else -> return super.toString()
    }
}

}
