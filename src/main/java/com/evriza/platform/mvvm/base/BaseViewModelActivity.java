/*
 * Gives activities a ViewModel picked from the subclass's generic type argument and links three of
 * its LiveData events to progress and failure views. When content is added, initViewModel resolves
 * the class and gets the instance through ViewModelProviders, then observeViewModel subscribes
 * with the activity as lifecycle owner. That order matters because the observers read the
 * viewModel field. Each method first offers the call to PatchProxy and skips its own body when the
 * proxy reports the call as supported.
 */
package com.evriza.platform.mvvm.base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.viewmodel.DefaultViewModel;

import com.evriza.platform.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseViewModelActivity<VM extends DefaultViewModel> extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onContentAdded and null before that, so subclass code must not read it any
     * earlier.
     */
    protected VM viewModel;

    @Override
    public void onContentAdded() {
        // When a patch handles this call, neither step runs and viewModel stays unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], void.class).isSupported) {
            return;
        }
        initViewModel();
        observeViewModel();
    }

    // 观察该控制层数据的改变
    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1190, new Class[0], void.class).isSupported) {
            return;
        }
        // 观察到数据改变，就调用对应的方法进行处理
        viewModel.getBooleanEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The emitted Boolean, null included, goes unchanged to showProgressDialog.
                showProgress(aBoolean);
            }

            public void showProgress(Boolean aBoolean) {
                showProgressDialog(aBoolean);
            }
        });
        viewModel.getVoidEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Void carries no data, so any emission on this event closes the dialog.
                closeProgress(aVoid);
            }

            public void closeProgress(Void aVoid) {
                closeProgressDialog();
            }
        });
        viewModel.getClickEvent().observe(this, new Observer<View.OnClickListener>() {
            @Override
            public void onChanged(@Nullable View.OnClickListener clickListener) {
                // The emitted listener goes unchanged to showFailedView.
                showFailed(clickListener);
            }

            public void showFailed(View.OnClickListener clickListener) {
                showFailedView(clickListener);
            }
        });
    }

    // 创建viewModel
    private void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1189, new Class[0], void.class).isSupported) {
            return;
        }
        // 获取子类ViewModel具体实现的Class
        Type type = getClass().getGenericSuperclass();
        Class modelClass;
        // Only a direct parameterized superclass yields the argument. For MainActivity extends
        // BaseViewModelActivity<MainViewModel>, index 0 is MainViewModel. A subclass of
        // MainActivity sees a plain superclass and falls back to DefaultViewModel. The cast also
        // assumes the argument is a concrete class and not a type variable.
        if (type instanceof ParameterizedType) {
            modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            modelClass = DefaultViewModel.class;
        }
        viewModel = (VM) createViewModel(modelClass);
    }


    /**
     * Public, so subclasses can use it to fetch additional ViewModels scoped to this activity.
     */
    public <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 1191,
                new Class[]{Class.class}, ViewModel.class);
        // Otherwise the activity-scoped provider returns the existing instance for this class or
        // creates one, so the instance outlives configuration changes.
        if (result.isSupported) {
            return (T) result.result;
        }
        // 在m层什么时候销毁交给系统的ViewModelProviders控制
        return ViewModelProviders.of(this).get(modelClass);
    }
}
