/*
 * Drives the service-evaluation screen that the main screen's service tile opens, checks the score
 * figures it shows, then follows its two rows to the star-level breakdown and the acceptance-ratio
 * screen. Every test starts from serviceScreen(), so each one begins on a screen whose figures
 * have already loaded.
 */
package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;

import org.junit.Test;

/** The service score from the main screen, then its star and acceptance-ratio screens. */
public class ServiceEvaluationTest extends AppHarness {

    @Test
    public void serviceScoreComesFromServedAndCancelledOrders() {
        ServiceEvaluationActivity score = serviceScreen();
        // The rate and star texts are read only after serviceScreen() has seen the grade settle,
        // so they come from loaded data and not from the layout.
        assertEquals("43", text(score, R.id.rate));
        assertEquals("5", text(score, R.id.star));
    }

    @Test
    public void starLevelsCountRatedOrders() {
        click(serviceScreen().findViewById(R.id.serve_star_rl));
        ServeStarEvaluateActivity star = follow(ServeStarEvaluateActivity.class);
        // The star screen fills in asynchronously, so the test waits for the average to read 5.0
        // before it checks the per-level counts.
        waitUntil(() -> "5.0".equals(text(star, R.id.text_star_num)));
        assertEquals("1单", text(star, R.id.text_order_05));
        assertEquals("0单", text(star, R.id.text_order_01));
        assertEquals(10, ((ProgressBar) star.findViewById(R.id.progressBar05)).getProgress());
        LinearLayout stars = star.findViewById(R.id.layout_rating_bar);
        // The layout row holds one RatingBar per level, and index 4 is the fifth child.
        assertEquals(1.0f, ((RatingBar) stars.getChildAt(4)).getRating(), 0.01f);
    }

    @Test
    public void acceptanceRatioForTheDriverOfTheScreen() {
        click(serviceScreen().findViewById(R.id.grab_order_rate_rl));
        TurnoverRatioActivity ratio = follow(TurnoverRatioActivity.class);
        // The ratio screen must show the same 43 that the service screen shows under R.id.rate, so
        // both screens agree on the acceptance figure.
        waitUntil(() -> "43".equals(text(ratio, R.id.ratio)));
        assertTrue(text(ratio, R.id.explain).contains("已取消 4 单"));
    }

    private ServiceEvaluationActivity serviceScreen() {
        MainActivity main = figures(home());
        click(main.findViewById(R.id.ll_service));
        ServiceEvaluationActivity score = follow(ServiceEvaluationActivity.class);
        // The grade text acts as the loaded signal, and the method returns only after it shows
        // 77.14.
        waitUntil(() -> "77.14".equals(text(score, R.id.grade)));
        return score;
    }
}
