/*
 * Backs the home ViewPager with tab fragments chosen by their titles. instantiateItem fills an
 * empty slot through createFragment, caches the fragment in the list, lets FragmentPagerAdapter
 * attach it and then shows it. destroyItem removes the fragment from the manager and clears its
 * slot, so a page that scrolls away is rebuilt fresh when it comes back. The fragments list passed
 * in is stored as given and changed in place.
 */
package com.torreno.super4s.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torreno.super4s.util.base.BaseFragment;
import com.torreno.super4s.view.invitation.InvitationFragment;
import com.torreno.super4s.view.kpi.KPIFragment;
import com.torreno.super4s.view.me.MeFragment;
import com.torreno.super4s.view.reception.ReceptionFragment;

import java.util.List;

/**
 * Keeps one fragment slot per page, indexed by position. titles must have at least as many entries
 * as fragments, in the same order, because each page's title decides which fragment type it gets.
 */
public class HomeTabPagerAdapter extends FragmentPagerAdapter{
    private FragmentManager fragmentManager;
    /**
     * Holds one slot per page; its size is the page count, and a slot is null while its page is
     * destroyed.
     */
    private List<BaseFragment> fragments;

    /**
     * included the right title
     */
    private List<String> titles;

    public HomeTabPagerAdapter(List<BaseFragment> fragments, List<String> titles,FragmentManager fragmentManager){
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment under the tag
        // for this position.
        return createFragment(position);
    }

    @Override
    public int getCount() {
        // Null slots are counted too, so the page count does not shrink when a page is destroyed.
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the fragment and empties its slot instead of detaching it. The next
        // instantiateItem for this position builds a new fragment through createFragment.
        Fragment fragment = fragments.get(position);
        // A plain commit throws IllegalStateException if it runs after the activity has saved its
        // state, and the removal itself takes effect asynchronously.
        fragmentManager.beginTransaction().remove(fragment).commit();
        fragments.set(position, null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment is stored in the slot before calling super.instantiateItem. That call
        // reaches getItem, which then returns this same cached instance.
        BaseFragment fragment = createFragment(position);
        fragments.set(position, fragment);
        // The base class looks up a fragment by a tag built from the container id and the
        // position. If the manager still holds one, that instance is attached and returned instead
        // of the one in the slot.
        BaseFragment attached = (BaseFragment) super.instantiateItem(container, position);
        // Uses commitAllowingStateLoss so that showing the page does not throw if paging happens
        // after the activity has saved its state.
        fragmentManager.beginTransaction().show(attached).commitAllowingStateLoss();
        return attached;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the fragment object in the slot, not from the titles list.
        BaseFragment baseFragment = fragments.get(position);

        return baseFragment.getTitle();
    }

    /**
     * 创建对应的Fragment
     * @param position
     * @return
     */
    public BaseFragment createFragment(int position){
        // A title other than the four below returns null. Each slot must be empty or hold the type
        // that matches its title, otherwise the cast fails.
        String currentTitle = titles.get(position);

        // For example, with "KPI" at position 2 and slot 2 empty, this returns a new KPIFragment;
        // if slot 2 already holds one, that same fragment is returned. A null title fails all four
        // equals checks and falls through to null.
        if (TextUtils.equals(currentTitle,"邀约")){
            InvitationFragment fragment = (InvitationFragment) fragments.get(position);
            return fragment==null?new InvitationFragment():fragment;
        }else if (TextUtils.equals(currentTitle,"接待")){
            ReceptionFragment fragment = (ReceptionFragment) fragments.get(position);
            return fragment==null?new ReceptionFragment():fragment;
        }else if (TextUtils.equals(currentTitle,"KPI")){
            KPIFragment fragment = (KPIFragment) fragments.get(position);
            return fragment==null?new KPIFragment():fragment;
        }else if (TextUtils.equals(currentTitle,"我的")){
            MeFragment fragment = (MeFragment) fragments.get(position);
            return fragment==null?new MeFragment():fragment;
        }

        return null;
    }
}
