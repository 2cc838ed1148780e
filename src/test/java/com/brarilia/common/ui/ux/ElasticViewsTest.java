/*
 * Tests the overscroll and parallax views under Robolectric. Each view is built from an attribute
 * set that holds only maxOverscrollDistance, and onFinishInflate is called by hand, as XML
 * inflation would call it. A recording ScrollListener logs each callback as a string, so one list
 * comparison checks both the order of the callbacks and their vertical values. Views that must
 * measure are attached to the activity and laid out at a fixed 480 by 800 pixels. In the dashboard
 * test, the ElasticScrollView and the bottom background view get their resource ids and are added
 * before the dashboard's onFinishInflate runs.
 */
package com.brarilia.common.ui.ux;

import android.app.Activity;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brarilia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Overscroll and parallax views, built from XML attributes inside an activity. */
@RunWith(RobolectricTestRunner.class)
public class ElasticViewsTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds an attribute set with only the overscroll limit, given as a dimension string such as
     * "40px".
     */
    private static AttributeSet overscroll(String distance) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.maxOverscrollDistance, distance).build();
    }

    /** Built from XML attributes, finished as the inflater finishes it. */
    private ElasticScrollView elasticScrollView(String distance) {
        ElasticScrollView view = new ElasticScrollView(activity, overscroll(distance));
        // A view constructed in code never passes through the inflater, so onFinishInflate is
        // called here to match what XML inflation does.
        view.onFinishInflate();
        return view;
    }

    private ParallaxListView parallaxListView() {
        // The list always gets a 60px limit, and the header shift expected in the first test is
        // measured against it.
        ParallaxListView view = new ParallaxListView(activity, overscroll("60px"));
        view.onFinishInflate();
        return view;
    }

    /**
     * Keeps only the vertical value of each callback, so a test compares the whole call sequence
     * with one list equality.
     */
    private static class Recorder implements ScrollListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
            calls.add("scroll " + t);
        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            calls.add("over " + scrollY);
        }
    }

    private void show(View view) {
        // setContentView attaches the view to a window, and exact 480x800 measure specs then
        // settle child counts and measured sizes at once, without waiting for a layout pass.
        activity.setContentView(view, new ViewGroup.LayoutParams(480, 800));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void overscrollIsLimitedFromXmlAndMovesTheHeader() {
        ElasticScrollView scrollView = elasticScrollView("40px");
        Recorder recorder = new Recorder();
        scrollView.setOnScrollListener(recorder);
        // The "40px" attribute is read as 40 pixels.
        assertEquals(40, scrollView.getMaxOverscrollDistance());

        // Asks for a 100px pull past the top, and the recorder sees it clamped to -40, reported to
        // onScrollChanged first and to onOverScrolled second.
        scrollView.overScrollBy(0, -100, 0, 0, 0, 0, 0, 0, true);
        assertEquals(Arrays.asList("scroll -40", "over -40"), recorder.calls);

        ParallaxListView listView = parallaxListView();
        View header = new View(activity);
        listView.addHeaderView(header);
        listView.overScrollBy(0, -100, 0, 0, 0, 0, 0, 0, true);
        // With the 60px limit, the same 100px pull leaves the header's translationY at -30, half
        // of that limit.
        assertEquals(-30f, header.getTranslationY(), 0f);
    }

    @Test
    public void parallaxViewsCheckTheirChildren() {
        // A list without a header lays out its rows.
        ParallaxListView listView = parallaxListView();
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        show(listView);
        // Two adapter items and no header give exactly two row children after layout.
        assertEquals(2, listView.getChildCount());

        listView.addHeaderView(new View(activity));
        try {
            // The first header is accepted, and a second one is refused with
            // IllegalStateException.
            listView.addHeaderView(new View(activity));
            fail();
        } catch (IllegalStateException expected) {
        }

        // The spacer above the content (taking the room left, as a weighted child) is stretched to half the screen.
        ParallaxScrollView scrollView = new ParallaxScrollView(activity, overscroll("60px"));
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        FrameLayout spacer = new FrameLayout(activity);
        // Height 0 with weight 1 would give the spacer whatever the 100px block leaves, yet the
        // assertion below expects half the display height instead.
        container.addView(spacer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        container.addView(new FrameLayout(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        scrollView.addView(container);
        show(scrollView);
        DisplayMetrics metrics = new DisplayMetrics();
        // The expected height comes from the display metrics, not from the 800px layout size, and
        // integer division rounds an odd height down.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        assertEquals(metrics.heightPixels / 2, spacer.getMeasuredHeight());
    }

    @Test
    public void scrollDashboardShowsBottomViewWhenOverscrolledPastContent() {
        // The attribute set is null, yet the 50 asserted below equals the 50px limit of the child
        // scroll view.
        ParallaxScrollViewDashboard dashboard = new ParallaxScrollViewDashboard(activity, null);
        ElasticScrollView scrollView = elasticScrollView("50px");
        scrollView.setId(R.id.pxscrollview_elastic_scrollview);
        scrollView.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        View bottom = new View(activity);
        bottom.setId(R.id.pxscrollview_bottom_overscsroll_bg_view);
        dashboard.addView(scrollView);
        dashboard.addView(bottom);
        dashboard.onFinishInflate();
        assertEquals(50, dashboard.getMaxOverscrollDistance());

        // A positive delta overscrolls past the bottom and shows the bottom view, and a negative
        // delta of the same size hides it again as INVISIBLE, not GONE.
        scrollView.overScrollBy(0, 30, 0, 0, 0, 0, 0, 0, true);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        scrollView.overScrollBy(0, -30, 0, 0, 0, 0, 0, 0, true);
        assertEquals(View.INVISIBLE, bottom.getVisibility());
    }
}
