/*
 * Supplies view pager pages from a caller-supplied list of BaseFragment objects. getCount and
 * getItem both read that one list, and getItem goes through getFragment. Each method first asks
 * PatchProxy whether an installed patch handles the call, and if so returns the patch's result
 * instead of running its own body.
 */
package com.evriza.platform.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	List<BaseFragment> fragments;

	public FragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> fragmentList) {
	    super(fragmentManager);
	    this.fragments = fragmentList;
	}

	  // Page count
	  @Override
	  public int getCount()
	  {
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 613, new Class[0], Integer.TYPE);
	    if (result.isSupported)
	      return ((Integer)result.result).intValue();
	    // A null list gives zero pages instead of failing, so the pager just shows nothing.
	    return this.fragments != null ? this.fragments.size() : 0;
	  }

	  // Page at the given position
	  @Override
	  public Fragment getItem(int position)
	  {
	    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 614, new Class[] { Integer.TYPE }, Fragment.class);
	    if (result.isSupported)
	      return (Fragment)result.result;
	    return getFragment(position);
	  }

	  public BaseFragment getFragment(int position) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 612, new Class[] { Integer.TYPE }, BaseFragment.class);
	    if (result.isSupported) {
	      return (BaseFragment)result.result;
	    }
	    // A null list returns null. Otherwise List.get throws for a position outside 0 to size
	    // minus 1, so callers must stay below getCount.
	    return this.fragments == null ? null : this.fragments.get(position);
	  }
	}
