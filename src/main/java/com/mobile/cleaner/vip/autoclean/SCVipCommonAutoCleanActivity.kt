package com.mobile.cleaner.vip.autoclean

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.widgets.NoScrollViewPager
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.DeviceUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.vip.autoclean.adapter.AutoCleanPagerAdapter
import com.mobile.cleaner.vip.autoclean.fragment.CleanReportFragment
import com.mobile.cleaner.vip.autoclean.fragment.CleanSettingFragment
import com.mobile.cleaner.vip.autosecurity.fragment.SecuritySettingFragment
import com.mobile.cleaner.vip.autosecurity.fragment.VirusReportFragment
import com.mobile.cleaner.vip.billing.activity.SCVipBillingActivity
import com.mobile.cleaner.vip.manager.VipSwitch
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.smart.mobile.cleaner.android.R

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class SCVipCommonAutoCleanActivity : ToolBarActivity() {

    private var mAutoScanType: String = StringDecoder.decode("")
    private val mFragmentList = ArrayList<Fragment>(2)
    private val mTabLayoutTitleList = ArrayList<String>(2)
    private var mTitle: String = ""; // 导航Title
    private var mCenterDes: String = ""; // 免费范围描述

    companion object {
        @JvmField
        val TYPE_AUTO_SCAN = StringDecoder.decode("") // 扫描类型的Intent参数key
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b4)
        initData()
        initView()
    }

    private fun initData() {
        intent?.let {
            // 这里是为了指定进入的是哪一个页面：垃圾清理还是病毒扫描
            mAutoScanType = it.getStringExtra(TYPE_AUTO_SCAN) ?: mAutoScanType
        }

        findViewById<View>(R.id.guide_container).visibility = if (VipSwitch.isLocalOverride()) View.GONE else View.VISIBLE

        when (mAutoScanType) {
            StringDecoder.decode("") -> {
                mTitle = getString(R.string.e_)
                mCenterDes = getString(R.string.ea)
                findViewById<ImageView>(R.id.center_icon).setImageResource(R.drawable.kl)
                findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.kk)
                findViewById<TextView>(R.id.title_tv).text = getString(R.string.ef)
                findViewById<TextView>(R.id.guide_msg).text = getString(R.string.eg)
                mFragmentList.add(CleanSettingFragment())
                mFragmentList.add(CleanReportFragment.newInstance(StringDecoder.decode("")))
                mTabLayoutTitleList.add(getString(R.string.g_))
                mTabLayoutTitleList.add(getString(R.string.g9))
                if (VipSwitch.isVipEnabled()) {
                    StatisticsReporter.onEvent(this@SCVipCommonAutoCleanActivity, StringDecoder.decode(""))
                } else {
                    StatisticsReporter.onEvent(this@SCVipCommonAutoCleanActivity, StringDecoder.decode(""))
                }
            }
            else -> {
                mTitle = getString(R.string.ed)
                mCenterDes = getString(R.string.ee)
                findViewById<ImageView>(R.id.center_icon).setImageResource(R.drawable.kn)
                findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.km)
                findViewById<TextView>(R.id.title_tv).text = getString(R.string.eh)
                findViewById<TextView>(R.id.guide_msg).text = getString(R.string.ei)
                mFragmentList.add(SecuritySettingFragment())
                mFragmentList.add(VirusReportFragment.newInstance(StringDecoder.decode("")))
                mTabLayoutTitleList.add(getString(R.string.rz))
                mTabLayoutTitleList.add(getString(R.string.rt))

                if (VipSwitch.isVipEnabled()) {
                    StatisticsReporter.onEvent(this@SCVipCommonAutoCleanActivity, StringDecoder.decode(""))
                } else {
                    StatisticsReporter.onEvent(this@SCVipCommonAutoCleanActivity, StringDecoder.decode(""))
                }
            }
        }
    }

    private fun initView() {
        findViewById<ViewGroup>(R.id.wp).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        initActionBar(findViewById<Toolbar>(R.id.toolbar), mTitle)
        val viewPager = findViewById<NoScrollViewPager>(R.id.viewpager)
        viewPager.adapter = AutoCleanPagerAdapter(this, supportFragmentManager, mFragmentList, mTabLayoutTitleList)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabLayoutTitleList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.lineHeight = DeviceUtils.dp2px(context, 4.0f).toFloat()
                linePagerIndicator.roundRadius = DeviceUtils.dp2px(context, 2.0f).toFloat()
                linePagerIndicator.setColors(resources?.getColor(R.color.i7))
                return linePagerIndicator
            }

            override fun getTitleView(context: Context, i: Int): IPagerTitleView {
                val tab = SimplePagerTitleView(context)
                tab.textSize = 16.0f
                tab.text = mTabLayoutTitleList.get(i)
                tab.normalColor = resources.getColor(R.color.ia)
                tab.selectedColor = resources.getColor(R.color.i7)
                tab.setOnClickListener {
                    viewPager.currentItem = i
                }
                return tab
            }
        }
        findViewById<MagicIndicator>(R.id.tabLayout).navigator = commonNavigator
        ViewPagerHelper.bind(findViewById(R.id.tabLayout), findViewById<NoScrollViewPager>(R.id.viewpager))

        findViewById<TextView>(R.id.centerDes).text = mCenterDes

        findViewById<View>(R.id.guide_container).setOnClickListener {
            // 仅消费点击事件
        }

        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.confirm_button).setOnClickListener {
            this@SCVipCommonAutoCleanActivity.startActivityForResult(Intent(this@SCVipCommonAutoCleanActivity, SCVipBillingActivity::class.java), 1234)
            if (mAutoScanType == StringDecoder.decode("")) {
                StatisticsReporter.onEvent(this@SCVipCommonAutoCleanActivity, StringDecoder.decode(""))
            } else {
                StatisticsReporter.onEvent(this@SCVipCommonAutoCleanActivity, StringDecoder.decode(""))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234) {
            if (VipSwitch.isLocalOverride()) {
                findViewById<View>(R.id.guide_container).visibility = View.GONE
            } else { // 若仍为免费版则返回上一页
                finish()
            }
        }
    }
}
