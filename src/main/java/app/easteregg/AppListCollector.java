/*
 * Coroutine body that takes each emitted list of AppUrlData and mirrors it into the adapter.
 * create makes a fresh instance that keeps the same adapter and activity and stores the emitted
 * list in the list field. invoke runs create and then invokeSuspend, which replaces the adapter's
 * items, marks the stored base URL as the selection and refreshes the view.
 */
package app.easteregg;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import tv.accedo.xdk.app.ExtensionsKt;
import tv.accedo.xdk.app.easteregg.EasterEggAppUrlConfigActivity;

public final class AppListCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the value passed to create and stays null until then, so invokeSuspend only works on
     * an instance made by create.
     */
    public Object list;
    public final AppUrlAdapter adapter;
    public final EasterEggAppUrlConfigActivity activity;

    public AppListCollector(AppUrlAdapter adapterArg, EasterEggAppUrlConfigActivity activityArg, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapterArg;
        this.activity = activityArg;
    }

    @Override
    public final Continuation create(Object args, Continuation continuation) {
        AppListCollector adapterEmitter = new AppListCollector(this.adapter, this.activity, continuation);
        adapterEmitter.list = args;
        return adapterEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppListCollector colletor = (AppListCollector) create((List<AppUrlData>) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        colletor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure carried by the resumed value before the adapter is touched.
        ResultKt.throwOnFailure(obj);
        List<AppUrlData> list = (List<AppUrlData>) this.list;
        String param = ExtensionsKt.getBaseUrl(this.activity.getSharedPref());
        AppUrlAdapter adapter = this.adapter;
        ArrayList arrayList = adapter.items;
        // Clearing and then adding replaces the contents in place, so the adapter keeps the same
        // list object it was built with.
        arrayList.clear();
        arrayList.addAll(list);
        adapter.selectedUrl = param;
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
