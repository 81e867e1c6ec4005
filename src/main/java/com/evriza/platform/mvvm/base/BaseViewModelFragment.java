/*
 * Gives fragments a ViewModel picked from the subclass's generic type argument and routes three of
 * its LiveData events to progress and retry views. initViews resolves and creates the ViewModel
 * first, then subscribes observers. It must run in that order because the observers dereference
 * the viewModel field. The observers are bound to the fragment's own lifecycle, not to its view's.
 * Each method defers to PatchProxy first and returns early when a patch handles the call.
 */
package com.evriza.platform.mvvm.base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.viewmodel.DefaultViewModel;

import com.evriza.platform.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewModelFragment<VM extends DefaultViewModel> extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initViews and null before it runs.
     */
    protected VM viewModel;

    @Override
    public void initViews() {
        // A patch handling this call skips both steps and leaves viewModel unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1198, new Class[0], void.class).isSupported) {
            return;
        }
        initViewModel();
        observeViewModel();
    }

    // 观察该控制层数据的改变
    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], void.class).isSupported) {
            return;
        }
        // 观察到数据改变，就调用对应的方法进行处理
        viewModel.getBooleanEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The Boolean, possibly null, goes straight to showProgressDialog.
                showProgress(aBoolean);
            }

            public void showProgress(Boolean aBoolean) {
                BaseViewModelFragment.this.showProgressDialog(aBoolean);
            }
        });

        viewModel.getVoidEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Any emission hides the dialog, because a Void value holds no data.
                hideProgress(aVoid);
            }

            public void hideProgress(Void aVoid) {
                BaseViewModelFragment.this.hideProgressDialog();
            }
        });
        viewModel.getClickEvent().observe(this, new Observer<View.OnClickListener>() {
            @Override
            public void onChanged(@Nullable View.OnClickListener retryListener) {
                // The emitted listener is handed on to showRetryButton as is.
                showRetry(retryListener);
            }

            public void showRetry(View.OnClickListener retryListener) {
                BaseViewModelFragment.this.showRetryButton(retryListener);
            }
        });
    }

    // 创建viewModel
    private void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1199, new Class[0], void.class).isSupported) {
            return;
        }
        // 获取子类ViewModel具体实现的Class
        Type type = getClass().getGenericSuperclass();
        Class modelClass;
        // Works only when the immediate superclass is parameterized. A fragment extending a
        // concrete subclass gets DefaultViewModel instead. Index 0 must be a concrete Class for
        // the cast to succeed.
        if (type instanceof ParameterizedType) {
            modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            modelClass = DefaultViewModel.class;
        }
        viewModel = (VM) createViewModel(modelClass);
    }

    /**
     * Public, so subclasses can fetch further ViewModels in this fragment's scope.
     */
    public <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 1201,
                new Class[]{Class.class}, ViewModel.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // ViewModelProviders.of(this) scopes the instance to the fragment, returning the existing
        // one for this class when present.
        return ViewModelProviders.of(this).get(modelClass);
    }
}
