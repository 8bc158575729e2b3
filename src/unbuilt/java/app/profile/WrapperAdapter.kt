/*
 * Wraps one object in value and uses the kind number fixed by each constructor to decide which
 * interface role that object plays. Every method casts value to the type its role expects, so
 * calling a method that does not match the constructor used fails at the cast. Constructors either
 * take the wrapped object directly or build it, such as an access-ordered LinkedHashMap, a
 * depth-ordered node set, spring animations, a long list or a content-info builder. Methods then
 * forward to the wrapped object: animation queries go to a FloatVectorSpec, content getters to a
 * ContentInfo, builder setters to a ContentInfo.Builder and installer results to a
 * ProfileInstallReceiver after logging. Adapters also nest, because kind 18 builds a spec over a
 * kind 15 or 16 adapter, and build() returns a new kind 24 adapter.
 */
package app.profile

import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.autofill.AutofillManager
import androidx.profileinstaller.ProfileInstallReceiver
import app.accessibility.NodeInfo
import app.accessibility.NodeProviderWrapper
import app.accessibility.ViewCommand
import app.animation.AnimationVector
import app.animation.Coordinator
import app.animation.FloatSpring
import app.animation.SpecDefaults
import app.animation.VectorSpec
import app.animation.spec.FloatVectorSpec
import app.bounds.IndexChecks
import app.checks.Preconditions
import app.collection.LongList
import app.collection.MutableLongList
import app.content.ContentType
import app.content.ContentTypeMatcher
import app.contentinfo.ContentInfoApi
import app.factory.Factory
import app.gms.RemoteCall
import app.input.InputSource
import app.inject.ContextHolder
import app.inject.Supplier
import app.layout.DepthComparator
import app.dispatch.LayoutNode
import app.dispatch.OrderedSet
import app.mapper.Mapper
import support.compat.MediaRouterRef
import app.media.RouteDispatcher
import support.compat.RouteListener
import support.compat.RouteProviderInfo
import app.parcel.ParcelCodec
import app.profileinstall.DiagnosticsCallback
import app.sheet.EdgeToEdgeCallback
import app.sheet.SheetDialog
import app.state.StateHolder
import app.state.StatePolicy
import app.tasks.TaskSource
import app.telemetry.TelemetryClient
import app.telemetry.TelemetryService
import app.transport.ConfigSource
import app.viewcompat.ContentBuilder
import app.viewcompat.ContentCompat
import app.viewcompat.ContentInfoHolder
import app.viewcompat.ViewState
import app.viewcompat.WindowInsetsListener
import app.viewcompat.WindowInsetsWrapper
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.reflect.Field
import java.util.LinkedHashMap

/**
 * Implements ten interfaces, but a given instance can serve only the roles whose casts match the
 * object its constructor stored.
 */
public open class WrapperAdapter : Supplier, ViewCommand, RemoteCall, WindowInsetsListener, VectorSpec,
    RouteListener, ContentBuilder, ContentCompat, ContentTypeMatcher, DiagnosticsCallback {

    /**
     * Assigned once by each constructor and never replaced; it is null only if the first
     * constructor is given null.
     */
    val value: Any?
    val kind:Int

    public constructor(value: Any?, kind:Int) {
        this.kind = kind
        this.value = value
    }
    /**
     * Builds value from kind alone. Kind 8 gives a LinkedHashMap with access order (third argument
     * true), so each read moves its entry to the end. Kind 27 gives a NodeProviderWrapper holding
     * this adapter, and kind 16 gives a single FloatSpring(0.01f). Any other kind gives an
     * OrderedSet sorted by DepthComparator, which addNode, removeNode and the kind 1 toString rely
     * on.
     */
    public constructor(kind:Int) {
        this.kind = kind
        this.value = when(kind){
            8 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            27 -> NodeProviderWrapper(this)
            16 -> FloatSpring(0.01f)
            else -> OrderedSet<LayoutNode>(DepthComparator.INSTANCE)
        }
    }

    constructor(
      builder: InputSource
    ) {
        this.kind = 9
        value = StateHolder(StatePolicy.DEFAULT, builder)
    }
    constructor(contentInfo: ContentInfo) {
        this.kind = 24
        value =  checkNotNull(contentInfo)
    }
    constructor(clip: ClipData, flags: Int) {
        this.kind = 23
        value =  ContentInfoApi.createBuilder(clip, flags)
    }

    /**
     * Copies the array so later writes by the caller do not reach the list, then inserts the copy
     * at the list's current end; a null array gives MutableLongList(16) instead.
     */
    constructor(longsArray: LongArray?) {
        this.kind = 10
        value = if (longsArray!=null) {
            val elements = longsArray.copyOf(longsArray.size)
            val list: LongList = MutableLongList(elements.size)
            // Appends the copied values at the end of the new list.
            val index = list._size
            // The insert position must lie within 0.._size, the same checks an indexed bulk insert
            // makes.
            if (index < 0) {
                IndexChecks.throwIndexOutOfBounds("")
            }
            val currentSize = list._size
            if (index > currentSize) {
                IndexChecks.throwIndexOutOfBounds("")
            }
            if (elements.size != 0) {
                val newSize = currentSize + elements.size
                val content = list.content
                // Grows storage to the larger of the needed size and 1.5 times the old capacity.
                // For example, capacity 4 plus 3 new values needs 7, and max(7, 6) gives 7;
                // capacity 10 needing 11 gives 15.
                if (content.size < newSize) {
                    list.content = content.copyOf(Math.max(newSize, content.size * 3 / 2))
                }
                val target = list.content
                val size = list._size
                // Shifts existing values right to open a gap only when inserting before the end;
                // here index was read from _size just above, so nothing moves.
                if (index != size) {
                    target.copyInto(target, elements.size + index, index, size)
                }
                elements.copyInto(target, index)
                // The size is raised only after the values are in place.
                list._size += elements.size
            }
            list
        } else {
            MutableLongList(16)
        }
    }

    /**
     * Turns off Java access checks at construction, so later reflective reads and writes through
     * this field are not blocked by its visibility.
     */
    constructor(field: Field) {
        this.kind = 2
        value = field
        field.isAccessible = true
    }

    /**
     * Kind 18 wraps a FloatVectorSpec. Its springs come from a kind 15 adapter, with one
     * FloatSpring per component of type, or, when type is null, from a kind 16 adapter whose
     * single FloatSpring(0.01f) serves every dimension. Any other kind, 15 included, builds the
     * spring array directly and requires a non-null type. For example, a two-component type gives
     * FloatSpring(type.get(0)) and FloatSpring(type.get(1)).
     */
    constructor(type: AnimationVector?, i: Int) {
        this.kind = i
        value = when(i){
            18 -> {
                SpecDefaults.DEFAULT
                FloatVectorSpec(if (type != null) WrapperAdapter(type, 15) else WrapperAdapter(16))
            }
            else -> Array<FloatSpring>(type!!.size()) { index -> FloatSpring(type.get(index)) }
        }
    }

    open fun getChildRecord(id: Int): NodeInfo? {
        return null
    }

    open fun getParentRecord(id: Int): NodeInfo? {
        return null
    }

    /**
     * Both node operations demand an attached node and call Preconditions.throwIllegalState
     * otherwise. They then act on the OrderedSet built by the default branch of the kind-only
     * constructor.
     */
    open fun addNode(node: LayoutNode) {
        if(!node.isAttached())
            Preconditions.throwIllegalState("DepthSortedSet.add called on an unattached node")
        (value as OrderedSet<LayoutNode>).add(node)
    }

    open fun removeNode(node: LayoutNode): Boolean {
        if(!node.isAttached())
            Preconditions.throwIllegalState("DepthSortedSet.remove called on an unattached node")
        // Returns whether the set held the node.
        return (value as OrderedSet<LayoutNode>).remove(node)
    }

    /**
     * Picks the coordinator for one animation dimension. Kind 15 indexes the spring array, kind 16
     * returns the same single spring for every index, and other kinds treat value itself as the
     * Coordinator.
     */
    open fun getItem(index: Int): Coordinator {
        return when(kind){
            15 -> (value as Array<FloatSpring>)[index]
            16 -> (value as FloatSpring)
            else -> value as Coordinator
        }
    }

    /**
     * Forwards only on API 27 (O_MR1) or higher; on older devices the call does nothing.
     */
    open fun notifyVisibilityChanged(view: View, virtualId: Int, visible: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            (value as AutofillManager).notifyViewVisibilityChanged(view, virtualId, visible)
        }
    }

    open fun onCommand(action: Int, virtualId: Int, arguments: Bundle?)
    = false

    open fun onRequestResult(virtualId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {}

    /**
     * Kind 1 prints the node set and kind 19 prints the component name in short form. Kind 24
     * embeds the content info's own text, and all other kinds fall back to the default object
     * text.
     */
    override fun toString(): String {
        when(kind){
            1 -> return (value as OrderedSet<LayoutNode>).toString()
            19 -> return "ProviderMetadata{ "+"componentName=${(value as ComponentName).flattenToShortString()}"+" }"
            24 -> return "ContentInfoCompat{" + value as ContentInfo + "}"
        }
        return super.toString()
    }

    /**
     * This and the other animation queries pass their arguments unchanged to the FloatVectorSpec
     * stored by kind 18.
     */
    override fun endVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (value as FloatVectorSpec).endVelocity(initialValue, targetValue, initialVelocity)
    }

    /**
     * The argument's match rule is applied with the wrapped ContentType as input, so the caller's
     * type decides the result.
     */
    override fun matches(contentType: ContentType): Boolean {
        return contentType.match(value as ContentType)
    }

    // Only verifies that the wrapped spec is present.
    override fun requireDelegate() {
        value as FloatVectorSpec
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the installer result code to its name for logging, then always stores the code in the
     * wrapped receiver. Code 9 and unknown codes log an empty message.
     */
    override fun onResultReceived(event: Int, obj: Any?) {
        val mean = when(event){
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged at error level with obj cast to a throwable, which may be
        // null. Every other code is a debug log.
        if (event == 6 || event == 7 || event == 8) {
            // Error to user, we want to specifically log tag, message, and throwable stacktrace.
            Log.e("ProfileInstaller", mean, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", mean)
        }
        (value as ProfileInstallReceiver).setResultCode(event)
    }

    /**
     * Sends the wrapped telemetry data to the remote service in one binder call, then completes
     * the task with null.
     */
    override fun accept(client: Any?, completion: Any?) {
        val telemetryClient = client as TelemetryClient
        val taskSource = completion as TaskSource
        val service = telemetryClient.getService() as TelemetryService
        val telemetryData = value as TelemetryData?
        val parcel = Parcel.obtain()
        // The interface token must come first so the receiving side can check the descriptor
        // before reading the payload.
        parcel.writeInterfaceToken(service.descriptor)
        ParcelCodec.DEFAULT
        // A presence marker precedes the payload: 0 alone for null data, or 1 followed by the
        // data's parcel form, so the reader knows whether to expect it.
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // Sends transaction code 1 with no reply parcel. The finally block recycles the parcel
            // even if transact throws, and in that case setResult is never reached.
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        taskSource.setResult(null)
    }

    /**
     * Builds a new ConfigSource on each call from the context in the wrapped ContextHolder.
     */
    override fun get(): Any {
        val context = (value as ContextHolder).context as Context
        return ConfigSource(context, Factory(29), Mapper(28))
    }

    /**
     * Finishes the wrapped ContentInfo.Builder and wraps the result in a new kind 24 adapter, so
     * the holder's getters and toString read that ContentInfo.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(WrapperAdapter((value as ContentInfo.Builder).build()))
    }

    /**
     * The builder setters forward to ContentInfoApi on the wrapped builder, so they must be called
     * before build() to affect the result.
     */
    override fun setLinkUri(linkUri: Uri?) {
        ContentInfoApi.setLinkUri(value as ContentInfo.Builder, linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(value as ContentInfo.Builder, extras)
    }

    /**
     * These getters read the ContentInfo stored by kind 24, either given directly or produced by
     * build().
     */
    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun toContentInfo(): ContentInfo {
        return (value as ContentInfo)
    }

    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    /**
     * Dismisses the view by sliding it one full width sideways and hiding it, but only if the
     * behavior allows swipe dismissal; returns whether it did.
     */
    override fun perform(view: View): Boolean {
        val behavior = value as SwipeDismissBehavior<*>
        val canDismiss = behavior.canSwipeDismissView(view)
        var rtl = 0
        if (canDismiss) {
            ViewState.registry
            // A layoutDirection of 1 means right-to-left.
            if (view.layoutDirection == 1) {
                rtl = 1
            }
            val direction = behavior.swipeDirection
            // Moves left by the width when direction is 0 in a right-to-left layout or 1 in a
            // left-to-right one, and right otherwise. For example, width 300 with direction 0 in
            // left-to-right gives +300.
            view.offsetLeftAndRight(if (direction == 0 && rtl != 0 || direction == 1 && rtl == 0) -view.width else view.width)
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Replaces the sheet's edge-to-edge callback on every inset change. The old callback is
     * removed from the behavior first, so only the one built from the latest insets stays
     * registered, and the contains check keeps it from being added twice. The insets are returned
     * unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val dialog = value as SheetDialog
        val previous = dialog.edgeToEdgeCallback
        if (previous != null) {
            dialog.behavior.callbacks.remove(previous)
        }
        val created = EdgeToEdgeCallback(dialog.sheetView, insets)
        dialog.edgeToEdgeCallback = created
        created.setWindow(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        val current = dialog.edgeToEdgeCallback
        val callbacks = behavior.callbacks
        if (!callbacks.contains(current)) {
            callbacks.add(current)
        }
        return insets
    }

    override fun valueAt(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (value as FloatVectorSpec).valueAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun velocityAt(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return (value as FloatVectorSpec).velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        return (value as FloatVectorSpec).durationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(value as ContentInfo.Builder, flags)
    }

    override fun onRoutesChanged(router: MediaRouterRef, routeProviderInfo: RouteProviderInfo, routes: Collection<*>?) {
        (value as RouteDispatcher).dispatchRoutesChanged(router, routeProviderInfo, routes)
    }
}
