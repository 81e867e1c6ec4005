package com.evriza.platform.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Supplies pages from a list of BaseFragment held as passed, not copied, so later changes to that
 * list are seen here.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	List<BaseFragment> fragments;

	public FragmentAdapter(FragmentManager paramFragmentManager, List<BaseFragment> paramList) {
	    super(paramFragmentManager);
	    this.fragments = paramList;
	}

	  // Page count
	  @Override
	  public int getCount()
	  {
	    // When the proxy reports isSupported, its result is returned and the body below is
	    // skipped; every proxied method here follows this pattern.
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 613, new Class[0], Integer.TYPE);
	    if (localPatchProxyResult.isSupported)
	      return ((Integer)localPatchProxyResult.result).intValue();
	    // A null list counts as zero pages.
	    return this.fragments != null ? this.fragments.size() : 0;
	  }

	  // Page at the given position
	  @Override
	  public Fragment getItem(int paramInt)
	  {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, 614, new Class[] { Integer.TYPE }, Fragment.class);
	    if (localPatchProxyResult.isSupported)
	      return (Fragment)localPatchProxyResult.result;
	    return getFragment(paramInt);
	  }

	  public BaseFragment getFragment(int paramInt) {
	    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, 612, new Class[] { Integer.TYPE }, BaseFragment.class);
	    if (localPatchProxyResult.isSupported) {
	      return (BaseFragment)localPatchProxyResult.result;
	    }
	    // A null list yields null for any position; otherwise the position must lie within the
	    // list.
	    return this.fragments == null ? null : this.fragments.get(paramInt);
	  }
	}
