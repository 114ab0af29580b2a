package app.easteregg;

import d5.p_2;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceUtils;

import s4.n_2;

import tv.accedo.xdk.app.easteregg.EasterEggAppUrlConfigActivity;

import v4.d_2;

import w4.a_2;

import x4.h_2;

import r5.g_2;

/**
 * Coroutine block run for each emitted list of app entries: it copies the list into the adapter
 * and marks the stored base URL as selected.
 */
public final class AppListCollector extends h_2 implements p_2 {

    public Object list;
    public final AppUrlAdapter adapter;
    public final EasterEggAppUrlConfigActivity activity;

    public AppListCollector(AppUrlAdapter adapterArg, EasterEggAppUrlConfigActivity activityArg, d_2 continuation) {
        super(2, continuation);
        this.adapter = adapterArg;
        this.activity = activityArg;
    }

    @Override
    public final d_2 create(Object args, d_2 continuation) {
        AppListCollector adapterEmitter = new AppListCollector(this.adapter, this.activity, continuation);
        // The emitted list is kept on the new instance, where invokeSuspend reads it.
        adapterEmitter.list = args;
        return adapterEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AppListCollector colletor = (AppListCollector) create((List<AppUrlData>) obj, (d_2) obj2);
        n_2 unit = n_2.a;
        colletor.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        g_2.T(obj);
        List<AppUrlData> list = (List<AppUrlData>) this.list;
        String param = PreferenceUtils.getBaseUrl(this.activity.getSharedPrefs());
        AppUrlAdapter adapter = this.adapter;
        ArrayList arrayList = adapter.items;
        // The contents are replaced in place because the adapter keeps this same ArrayList.
        // notifyDataSetChanged must follow so the rows redraw.
        arrayList.clear();
        arrayList.addAll(list);
        adapter.selectedUrl = param;
        adapter.notifyDataSetChanged();
        return n_2.a;
    }
}
