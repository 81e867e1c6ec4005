/*
 * Drives the three WheelView columns of a picker view as one option selector, in two modes.
 * setItems gives each column its own flat list, and each scroll reports all three indices to the
 * selection listener. setLinkedItems takes nested lists in which the second column depends on the
 * first index and the third on both; chained listeners reload the lower columns when an upper one
 * moves. A null list hides its column. Both modes attach listeners only from state present at the
 * call, so setSelectionListener and setLinkageEnabled must come first.
 */
package ui.picker;

import android.graphics.Typeface;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class WheelOptions<T> {

	private WheelView firstWheel;
	private WheelView secondWheel;
	private WheelView thirdWheel;
	private View view;

	/**
	 * Stay null unless setLinkedItems sets them; secondItems.get(i) is the second column for first
	 * index i, and thirdItems.get(i).get(j) is the third column for indices i and j.
	 */
	private List<T> firstItems;
	private List<List<T>> secondItems;
	private List<List<List<T>>> thirdItems;
	/**
	 * Built by setLinkedItems; firstListener calls secondListener directly when a third level
	 * exists, so one move of the first wheel also reloads the third.
	 */
	private OnItemSelectedListener firstListener;
	private OnItemSelectedListener secondListener;

	private boolean linkageEnabled = true;
	/**
	 * When false, a lower wheel keeps its index after an upper wheel moves, clamped to the last
	 * index of the newly loaded list.
	 */
	private boolean preserveSelection;
	private OnOptionsSelectChangeListener selectionListener;

	/**
	 * Picks the lower adapters from the requested parents before setting each index, so the second
	 * list is secondItems.get(option1) and the third is thirdItems.get(option1).get(option2); an
	 * out-of-range parent index throws from List.get.
	 */
	private void applySelection(int option1, int option2, int option3) {
		if (firstItems != null) {
			firstWheel.setCurrentItem(option1);
		}

		if (secondItems != null) {
			secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems.get(option1)));
			secondWheel.setCurrentItem(option2);
		}

		if (thirdItems != null) {
			thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(option1).get(option2)));
			thirdWheel.setCurrentItem(option3);
		}
	}

	public void setTextXOffsets(int firstOffset, int secondOffset, int thirdOffset) {
		firstWheel.setTextXOffset(firstOffset);
		secondWheel.setTextXOffset(secondOffset);
		thirdWheel.setTextXOffset(thirdOffset);
	}

	public void setTypeface(Typeface typeface) {
		firstWheel.setTypeface(typeface);
		secondWheel.setTypeface(typeface);
		thirdWheel.setTypeface(typeface);
	}

	public int[] getCurrentItems() {
		int[] result = new int[3];
		result[0] = firstWheel.getCurrentItem();

		// A lower index past the end of its list reads as 0: with the first wheel at 2 and the
		// second at 5, while secondItems.get(2) has 3 items, result[1] is 0.
		if (secondItems != null && secondItems.size() > 0) {
			result[1] = secondWheel.getCurrentItem() > secondItems.get(result[0]).size() - 1 ? 0
					: secondWheel.getCurrentItem();
		} else {
			result[1] = secondWheel.getCurrentItem();
		}

		// The third list is chosen with the already corrected result[0] and result[1].
		if (thirdItems != null && thirdItems.size() > 0) {
			result[2] = thirdWheel.getCurrentItem() > (thirdItems.get(result[0]).get(result[1]).size() - 1) ? 0
					: thirdWheel.getCurrentItem();
		} else {
			result[2] = thirdWheel.getCurrentItem();
		}
		return result;
	}

	public void setCurved(boolean isCurved) {
		firstWheel.isCenterLabel(isCurved);
		secondWheel.isCenterLabel(isCurved);
		thirdWheel.isCenterLabel(isCurved);
	}

	public void setAlphaGradient(boolean enable) {
		firstWheel.setAlphaGradient(enable);
		secondWheel.setAlphaGradient(enable);
		thirdWheel.setAlphaGradient(enable);
	}

	/**
	 * With linkage on, the lower adapters are reloaded for the new parents first; with it off,
	 * only the indices change on the current adapters.
	 */
	public void setSelectedItems(int option1, int option2, int option3) {
		if (linkageEnabled) {
			applySelection(option1, option2, option3);
		} else {
			firstWheel.setCurrentItem(option1);
			secondWheel.setCurrentItem(option2);
			thirdWheel.setCurrentItem(option3);
		}
	}

	public void setCyclic(boolean firstCyclic, boolean secondCyclic, boolean thirdCyclic) {
		firstWheel.setCyclic(firstCyclic);
		secondWheel.setCyclic(secondCyclic);
		thirdWheel.setCyclic(thirdCyclic);
	}

	public void setDividerColor(int color) {
		firstWheel.setDividerColor(color);
		secondWheel.setDividerColor(color);
		thirdWheel.setDividerColor(color);
	}

	public void setDividerType(WheelView.DividerType dividerType) {
		firstWheel.setDividerType(dividerType);
		secondWheel.setDividerType(dividerType);
		thirdWheel.setDividerType(dividerType);
	}

	public void setItemsVisibleCount(int visibleCount) {
		firstWheel.setItemsVisibleCount(visibleCount);
		secondWheel.setItemsVisibleCount(visibleCount);
		thirdWheel.setItemsVisibleCount(visibleCount);
	}

	/**
	 * A null label leaves that wheel's label unchanged.
	 */
	public void setLabels(String firstLabel, String secondLabel, String thirdLabel) {
		if (firstLabel != null) {
			firstWheel.setLabel(firstLabel);
		}
		if (secondLabel != null) {
			secondWheel.setLabel(secondLabel);
		}
		if (thirdLabel != null) {
			thirdWheel.setLabel(thirdLabel);
		}
	}

	public void setLineSpacingMultiplier(float multiplier) {
		firstWheel.setLineSpacingMultiplier(multiplier);
		secondWheel.setLineSpacingMultiplier(multiplier);
		thirdWheel.setLineSpacingMultiplier(multiplier);
	}

	public void setLinkageEnabled(boolean enabled) {
		this.linkageEnabled = enabled;
	}

	/**
	 * first is required, while second or third may be null, which hides that wheel; a wheel that
	 * gets a new adapter keeps its current index rather than going to 0.
	 */
	public void setItems(List<T> first, List<T> second, List<T> third) {
		firstWheel.setAdapter(new ArrayWheelAdapter<>(first));
	    firstWheel.setCurrentItem(0);

		if (second != null) {
			secondWheel.setAdapter(new ArrayWheelAdapter<>(second));
		}
		secondWheel.setCurrentItem(secondWheel.getCurrentItem());
		
		if (third != null) {
			thirdWheel.setAdapter(new ArrayWheelAdapter<>(third));
		}
		thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());

		firstWheel.setIsOptions(true);
		secondWheel.setIsOptions(true);
		thirdWheel.setIsOptions(true);

		// Listeners are attached only if a selection listener is already set; each reports its own
		// new index along with the other two wheels' current ones.
		if (selectionListener != null) {
			firstWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					selectionListener.onOptionsSelectChanged(
							index,
							secondWheel.getCurrentItem(),
							thirdWheel.getCurrentItem());
				}
			});
		}
		
		if (second == null) {
			secondWheel.setVisibility(View.GONE);
		} else {
			secondWheel.setVisibility(View.VISIBLE);
			if (selectionListener != null) {
				secondWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int index) {
						selectionListener.onOptionsSelectChanged(
								firstWheel.getCurrentItem(),
								index,
								thirdWheel.getCurrentItem());
					}
				});
			}
		}
		
		if(third == null){
			thirdWheel.setVisibility(View.GONE);
		} else {
			thirdWheel.setVisibility(View.VISIBLE);
			if (selectionListener != null) {
				thirdWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(int index) {
						selectionListener.onOptionsSelectChanged(
								firstWheel.getCurrentItem(),
								secondWheel.getCurrentItem(),
								index);
					}
				});
			}
		}
	}
	
	
	public void setSelectionListener(OnOptionsSelectChangeListener listener) {
		this.selectionListener = listener;
	}
	
	/**
	 * first must be non-null, and second and third, when given, need entries at 0 and at 0,0,
	 * because the lower wheels start on the lists for first index 0.
	 */
	public void setLinkedItems(List<T> first, List<List<T>> second, List<List<List<T>>> third) {
		this.firstItems = first;
		this.secondItems = second;
		this.thirdItems = third;

		firstWheel.setAdapter(new ArrayWheelAdapter<>(firstItems));
		firstWheel.setCurrentItem(0);

		if (secondItems != null) {
			secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems.get(0)));
		}
		secondWheel.setCurrentItem(secondWheel.getCurrentItem());
		
		if (thirdItems != null) {
			thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(0).get(0)));
		}
		thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());

		firstWheel.setIsOptions(true);
		secondWheel.setIsOptions(true);
		thirdWheel.setIsOptions(true);

		if (secondItems == null) {
			secondWheel.setVisibility(View.GONE);
		} else {
			secondWheel.setVisibility(View.VISIBLE);
		}

		if(thirdItems == null){
			thirdWheel.setVisibility(View.GONE);
		} else {
			thirdWheel.setVisibility(View.VISIBLE);
		}

		firstListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {

				// With a single level, only the first index is reported, with zeros for the rest.
				if (secondItems == null) {
					if (selectionListener != null) {
						selectionListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), 0, 0);
					}
				} else {
					// secondIndex stays 0 when preserveSelection is true; otherwise the current
					// index is clamped to the new list, so index 4 against a 3-item list becomes
					// 2.
					int secondIndex = 0;
					if (!preserveSelection) {
						secondIndex = secondWheel.getCurrentItem();
						if (secondIndex >= secondItems.get(index).size() - 1) {
							secondIndex = secondItems.get(index).size() - 1;
						}
					}

					secondWheel.setAdapter(new ArrayWheelAdapter<>(secondItems.get(index)));
					secondWheel.setCurrentItem(secondIndex);

					if (thirdItems != null) {
						// secondListener is assigned below, but this runs only on a later scroll,
						// by which time it is set; it reloads the third wheel and does the
						// reporting.
						secondListener.onItemSelected(secondIndex);
					} else if (selectionListener != null) {
						selectionListener.onOptionsSelectChanged(index, secondIndex, 0);
					}
				}
			}
		};

		secondListener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {

				if (thirdItems != null) {

					// Both indices are clamped to the last valid entry before the third list is
					// looked up, so a second index of 6 where the second list has 4 items becomes
					// 3.
					int firstIndex = firstWheel.getCurrentItem();
	
					if (firstIndex >= thirdItems.size() - 1) {
						firstIndex = thirdItems.size() - 1;
					}
					if (index >= secondItems.get(firstIndex).size() - 1) {
						index = secondItems.get(firstIndex).size() - 1;
					}

					int thirdIndex = 0;
					// Same rule as for the second wheel: 0 when preserveSelection is true, else
					// the current index clamped to the new list.
					if (!preserveSelection) {
						thirdIndex = thirdWheel.getCurrentItem();
						if (thirdIndex >= thirdItems.get(firstIndex).get(index).size() - 1) {
							thirdIndex = thirdItems.get(firstIndex).get(index).size() - 1;
						}
					}

					thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdItems.get(firstWheel.getCurrentItem()).get(index)));
					thirdWheel.setCurrentItem(thirdIndex);

					if (selectionListener != null) {
						selectionListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), index, thirdIndex);
					}
				} else if (selectionListener != null) {
					// Handle case where there are no third options
					int firstIndex = firstWheel.getCurrentItem();
					selectionListener.onOptionsSelectChanged(firstIndex, index, 0);
				}
			}
		};
		
		// These attach only if linkage is on at this moment; with it off, none of the listeners
		// built here is attached.
		if (first != null && linkageEnabled) {
			firstWheel.setOnItemSelectedListener(firstListener);
		}

		if (second != null && linkageEnabled) {
			secondWheel.setOnItemSelectedListener(secondListener);
		}

		// Set listener for third items if they exist
		if (third != null && linkageEnabled && selectionListener != null) {
			// The third wheel has no lower level, so it only reports, and only if a selection
			// listener already exists.
			thirdWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					selectionListener.onOptionsSelectChanged(firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), index);
				}
			});
		}
	}

	public void setTextColorCenter(int textColorCenter) {
		firstWheel.setTextColorCenter(textColorCenter);
		secondWheel.setTextColorCenter(textColorCenter);
		thirdWheel.setTextColorCenter(textColorCenter);
	}

	public void setTextColorOut(int textColorOut) {
		firstWheel.setTextColorOut(textColorOut);
		secondWheel.setTextColorOut(textColorOut);
		thirdWheel.setTextColorOut(textColorOut);
	}

	public void setTextSize(int textSize) {
		firstWheel.setTextSize(textSize);
		secondWheel.setTextSize(textSize);
		thirdWheel.setTextSize(textSize);
	}

    /**
     * @param view              WheelOptions的视图
     * @param preserveSelection 若为true，则联动时上级滚动后下级回至0位
     */
    public WheelOptions(View view, boolean preserveSelection) {
        super();
        this.preserveSelection = preserveSelection;
        this.view = view;
        // The wheels are found by the picker library's options1 to options3 ids; the setters call
        // all three, so the view needs each one.
        firstWheel = (WheelView) view.findViewById(com.bigkoo.pickerview.R.id.options1);
        secondWheel = (WheelView) view.findViewById(com.bigkoo.pickerview.R.id.options2);
        thirdWheel = (WheelView) view.findViewById(com.bigkoo.pickerview.R.id.options3);
    }
}
