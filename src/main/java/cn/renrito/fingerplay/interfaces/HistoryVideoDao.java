/*
 * Declares the same record operations on FavoriteVideoes items as the favorites contract, plus
 * clearing every record and fetching the oldest one.
 */
package cn.renrito.fingerplay.interfaces;

import cn.renrito.fingerplay.domain.FavoriteVideoes;

import java.util.List;

public interface HistoryVideoDao {
	public boolean insertFavoriteVideoes(FavoriteVideoes favoriteVideoes);
	public List<FavoriteVideoes> allFavoriteVideoes(int startIndex,int pageSize);
	public boolean deletAll();
	public int getCount();
	public FavoriteVideoes getFavoriteVideoesById(int vid);
	public FavoriteVideoes getOldestItem();
	public boolean deleteById(int _vid);
	public boolean hasCollect(int vid);
}
