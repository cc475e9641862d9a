package dino.JianZhi.comp;

import android.os.Bundle;

import dino.JianZhi.R;
import dino.JianZhi.student.MessageDetailActivity;

/**
 * The messages tab of MainTabActivity: the message list of MessageDetailActivity, which picks the
 * message type by its "title" extra. The tab passes none, so the tab's label is the title and
 * the personal messages are listed.
 */
public class MessageActivity extends MessageDetailActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("title") == null) {
			getIntent().putExtra("title", getString(R.string.main_news));
		}
		super.onCreate(savedInstanceState);
	}
}
