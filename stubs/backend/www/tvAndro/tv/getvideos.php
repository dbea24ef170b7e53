<!DOCTYPE html>
<!-- Backend stand-in: the goals videos page. -->
<html><head><meta charset="utf-8"><title>Goals</title></head>
<body><h1>Goals</h1>
<ul>
<li><a href="test.php?video=1">Goal of the week</a></li>
<li><a href="test.php?video=2">Best saves</a></li>
<li><a href="test.php?video=3">Match highlights</a></li>
</ul></body></html>
